/*
 * A headless fragment that forwards achievement increments and unlocks to Google Play Games. It
 * uses the API client owned by its host activity's GameHelper.
 */
package com.lanvirix.gpg;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class AchievementHelper extends Fragment {
    private static final String TAG = "AchievementHelper";

    public void increment(final String achievement, final int steps) {
        // The host must be a BaseGameActivity and the fragment must be attached, or this call
        // throws.
        GoogleApiClient apiClient = ((BaseGameActivity) getActivity()).getGameHelper().getApiClient();
        Games.Achievements.increment(apiClient, achievement, steps);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same instance is kept across configuration changes, so the activity's lookup by tag
        // finds it again.
        setRetainInstance(true);
    }

    public void unlock(final String achievement) {
        GoogleApiClient apiClient = ((BaseGameActivity) getActivity()).getGameHelper().getApiClient();
        Games.Achievements.unlock(apiClient, achievement);
    }
}
