/*
 * Signs the hosting activity in to Play services with one GoogleApiClient, built in onCreate for
 * the bits passed to attach. It tries silently on each onStart, disconnects on each onStop, and
 * tries again when beginUserInitiatedSignIn asks. A failed user attempt that has a resolution
 * launches it under RC_RESOLVE, and the result that comes back in onActivityResult either retries
 * or records a SignInFailureReason. Every outcome reaches the activity, as a GameHelperListener,
 * through notifyListener.
 */
package com.lanvirix.gpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * A headless fragment that signs the hosting activity in to Play Games and tells it the outcome
 * through GameHelperListener, which the activity implements. Retained, so a recreated activity
 * finds it again by tag with its client and state.
 */
public class GameHelper extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GameHelper";
    /** The activity result code of a failure that started no resolution. */
    public static final int NO_ACTIVITY_RESULT_CODE = -100;
    /** BaseGameActivity.onActivityResult forwards this request code here. */
    static final int RC_RESOLVE = 9001;

    /**
     * Bit set of BaseGameActivity.CLIENT_* flags; only onCreate reads it.
     */
    private int mRequestedClients;
    private boolean mDebugLog;
    /**
     * Set by connect and read in onConnectionFailed: true lets a failure open a resolution screen,
     * false only reports it.
     */
    private boolean mUserInitiated;
    private GoogleApiClient apiClient;
    /**
     * The latest failure; fail reads its error code, so fail relies on onConnectionFailed having
     * stored one first.
     */
    private ConnectionResult connectionResult;
    /**
     * Cleared by every new connect and left null by a silent failure, so hasSignInError reflects
     * only a failed user attempt.
     */
    private SignInFailureReason signInError;
    private String invitationId;

    /** Runs before the fragment is added: onCreate builds the client for these bits. */
    public void attach(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    public void beginUserInitiatedSignIn() {
        if (apiClient.isConnected()) {
            // Already connected: reports success again without a new connect.
            notifyListener(true);
        } else {
            debugLog("Starting user-initiated sign-in");
            connect(true);
        }
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public SignInFailureReason getSignInError() {
        return signInError;
    }

    public boolean hasSignInError() {
        return signInError != null;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (responseCode == Activity.RESULT_OK) {
            debugLog("Resolved, connecting again");
            connect(true);
        } else {
            // Any other code, such as RESULT_CANCELED, becomes the failure's activity result code.
            fail(responseCode);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Replaces any earlier id, with null when the hint carries none.
        invitationId = connectionHint.getString(Games.EXTRA_INVITATION);
        debugLog("Signed in, invitation id " + invitationId);
        notifyListener(true);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Stored before branching so that fail, reached here or later from onActivityResult, can
        // read its error code.
        connectionResult = result;
        if (!mUserInitiated) {
            // A silent attempt shows no sign-in screen and leaves no sign-in error.
            debugLog("Silent sign-in failed with error " + result.getErrorCode());
            notifyListener(false);
        } else if (result.hasResolution()) {
            debugLog("Resolving error " + result.getErrorCode());
            // The screen's result comes back through onActivityResult, which ends in a retry or in
            // fail.
            result.startResolutionForResult(getActivity(), RC_RESOLVE);
        } else {
            // Nothing can resolve this failure, so NO_ACTIVITY_RESULT_CODE (-100) is recorded as
            // its activity result.
            fail(NO_ACTIVITY_RESULT_CODE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not created again when its activity is recreated, so this client
        // is built once and keeps its state.
        setRetainInstance(true);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity(), this, this);
        // For example, CLIENT_GAMES | CLIENT_PLUS adds Games.API and Plus.API but not
        // AppStateManager.API.
        if ((mRequestedClients & BaseGameActivity.CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        if ((mRequestedClients & BaseGameActivity.CLIENT_PLUS) != 0) {
            builder.addApi(Plus.API);
        }
        if ((mRequestedClients & BaseGameActivity.CLIENT_APPSTATE) != 0) {
            builder.addApi(AppStateManager.API);
        }
        apiClient = builder.build();
    }

    @Override
    public void onStart() {
        super.onStart();
        debugLog("Signing in silently");
        // A failure here reaches the listener as onSignInFailed but leaves no sign-in error.
        connect(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        debugLog("Disconnecting");
        apiClient.disconnect();
    }

    public void reconnectClient() {
        debugLog("Reconnecting");
        apiClient.reconnect();
    }

    public void signOut() {
        debugLog("Signing out");
        // Runs while the client is still connected; the disconnect follows.
        Games.signOut(apiClient);
        apiClient.disconnect();
    }

    private void connect(boolean userInitiated) {
        // Set before connect because the failure handler reads it whenever the client calls back.
        mUserInitiated = userInitiated;
        signInError = null;
        apiClient.connect();
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    private void fail(int activityResultCode) {
        // For example, a cancelled resolution after SIGN_IN_REQUIRED gives service code 4 and
        // activity result code RESULT_CANCELED (0).
        signInError = new SignInFailureReason(connectionResult.getErrorCode(), activityResultCode);
        debugLog("Sign-in failed, activity result " + activityResultCode);
        notifyListener(false);
    }

    private void notifyListener(boolean success) {
        // Throws ClassCastException if the hosting activity does not implement GameHelperListener.
        GameHelperListener listener = (GameHelperListener) getActivity();
        if (success) {
            listener.onSignInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static class SignInFailureReason {
        private final int serviceErrorCode;
        private final int activityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            this.serviceErrorCode = serviceErrorCode;
            this.activityResultCode = activityResultCode;
        }

        public int getActivityResultCode() {
            return activityResultCode;
        }

        public int getServiceErrorCode() {
            return serviceErrorCode;
        }
    }
}
