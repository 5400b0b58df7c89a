package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play services client (a sign-in service that no registry serves). Until the
 * host sets account, as the sign-in screen would, a connect fails with SIGN_IN_REQUIRED.
 */
public class GoogleApiClient {
    /** The signed-in account, null for nobody: set by a run's or test's own call. */
    public static String account;
    /** A waiting invitation's id, handed in the connection hint; set likewise. */
    public static String invitationId;

    private final Builder builder;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike Play services, where connect returns at once and callbacks come later, this stub
     * calls them before returning.
     */
    public void connect() {
        if (connected) {
            return;
        }
        if (account == null) {
            builder.failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                    new Intent("com.google.android.gms.SIGN_IN")));
            return;
        }
        connected = true;
        Bundle connectionHint = new Bundle();
        connectionHint.putString(Games.EXTRA_INVITATION, invitationId);
        builder.callbacks.onConnected(connectionHint);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean hasConnectedApi(Api api) {
        return connected && builder.apis.contains(api);
    }

    public boolean isConnected() {
        return connected;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Set<Api> apis = new HashSet<>();
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
