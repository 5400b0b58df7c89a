/*
 * Provides a Cocos2d-x activity base that sets up two tagged fragments, a GameHelper for Google
 * Play sign-in and an AchievementHelper, and delegates sign-in operations to the GameHelper.
 * onCreate fetches each fragment by tag and creates and adds it only when the fragment manager has
 * none. Subclasses choose the requested API clients through the constructor or
 * setRequestedClients, and this must happen before onCreate builds a new GameHelper. The protected
 * delegates assume onCreate has run, because gameHelper stays null until then.
 */
package com.lanvirix.gpg;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {
    /**
     * The client flags are bits, so CLIENT_ALL is 1 | 2 | 4 = 7: games, plus and app state
     * together.
     */
    public static final int CLIENT_ALL = 7;
    public static final int CLIENT_APPSTATE = 4;
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    private static final String TAG = "BaseGameActivity";
    public static final String TAG_ACHIEVEMENT_HELPER = "achievementHelper";
    public static final String TAG_GAME_HELPER = "gameHelper";
    /**
     * This is read only when getGameHelper creates a new helper, so changing it later leaves an
     * existing helper as it was.
     */
    protected int mRequestedClients = CLIENT_GAMES;
    protected boolean mDebugLog = true;

    private GameHelper gameHelper;
    private AchievementHelper achievementHelper;

    protected BaseGameActivity() {
        super();
    }

    protected BaseGameActivity(int requestedClients) {
        super();
        setRequestedClients(requestedClients);
    }

    /**
     * Like the other delegates below, this throws if called before onCreate has assigned
     * gameHelper.
     */
    protected void beginUserInitiatedSignIn() {
        gameHelper.beginUserInitiatedSignIn();
    }

    protected void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
        if (gameHelper != null) {
            gameHelper.enableDebugLog(enabled);
        }
    }

    public AchievementHelper getAchievementHelper() {
        // The tag lookup runs on every call and overwrites the field, so a fragment already in the
        // manager takes precedence over creating one.
        achievementHelper = (AchievementHelper) getSupportFragmentManager().findFragmentByTag(TAG_ACHIEVEMENT_HELPER);
        if (achievementHelper == null) {
            achievementHelper = new AchievementHelper();
            getSupportFragmentManager().beginTransaction().add(achievementHelper, TAG_ACHIEVEMENT_HELPER).commit();
        }
        return achievementHelper;
    }

    protected GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }

    public GameHelper getGameHelper() {
        // A fragment found by tag is returned as is, without applying mRequestedClients or
        // mDebugLog again.
        gameHelper = (GameHelper) getSupportFragmentManager().findFragmentByTag(TAG_GAME_HELPER);
        if (gameHelper == null) {
            gameHelper = new GameHelper();
            gameHelper.attach(mRequestedClients);
            gameHelper.enableDebugLog(mDebugLog);

            getSupportFragmentManager().beginTransaction().add(gameHelper, TAG_GAME_HELPER).commit();
            // Runs the commit at once, so the helper is attached and a later findFragmentByTag
            // sees it rather than adding a second helper.
            getSupportFragmentManager().executePendingTransactions();
        }
        return gameHelper;
    }

    protected String getInvitationId() {
        return gameHelper.getInvitationId();
    }

    protected GameHelper.SignInFailureReason getSignInError() {
        return gameHelper.getSignInError();
    }

    protected boolean hasSignInError() {
        return gameHelper.hasSignInError();
    }

    protected boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // Forward sign-in resolution results to the helper
        if (requestCode == GameHelper.RC_RESOLVE) {
            gameHelper.onActivityResult(requestCode, responseCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (gameHelper == null) {
            gameHelper = getGameHelper();
        }

        if (achievementHelper == null) {
            achievementHelper = getAchievementHelper();
        }
    }

    protected void reconnectClient() {
        gameHelper.reconnectClient();
    }

    protected void setRequestedClients(int requestedClients) {
        this.mRequestedClients = requestedClients;
    }

    protected void signOut() {
        gameHelper.signOut();
    }
}
