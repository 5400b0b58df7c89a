package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games services (a sign-in service that no registry serves): achievements are
 * kept in memory.
 */
public final class Games {
    public static final Api API = new Api();
    /** The connection hint's key for a waiting invitation's id. */
    public static final String EXTRA_INVITATION = "invitation";
    public static final Achievements Achievements = new Achievements();

    public static void signOut(GoogleApiClient apiClient) {
        // Ignores the client, which the real call signs out through; only the static account is
        // cleared.
        GoogleApiClient.account = null;
    }

    public static final class Achievements {
        /** What the calls did, for a caller to read back. */
        public final Set<String> unlocked = new HashSet<>();
        public final Map<String, Integer> steps = new HashMap<>();

        public void increment(GoogleApiClient apiClient, String id, int numSteps) {
            checkConnected(apiClient);
            steps.merge(id, numSteps, Integer::sum);
        }

        public void unlock(GoogleApiClient apiClient, String id) {
            checkConnected(apiClient);
            unlocked.add(id);
        }

        private static void checkConnected(GoogleApiClient apiClient) {
            if (!apiClient.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }
    }
}
