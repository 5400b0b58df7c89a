/*
 * Robolectric tests that run the game activity through setup, recreation and destruction, and
 * check its sign-in, achievement, popup and +1 button behaviour. The static
 * GoogleApiClient.account and invitationId fields decide whether a connect succeeds and what hint
 * it carries. Each test therefore starts with nobody signed in and sets account only where a
 * sign-in must succeed. A user sign-in is driven by taking the resolution the activity started and
 * feeding a result back with receiveResult.
 */
package com.lanvirix.civilization;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.lanvirix.R;
import com.lanvirix.gpg.AchievementHelper;
import com.lanvirix.gpg.GameHelper;
import com.lanvirix.internal.AndroidPopup;
import com.lanvirix.plusone.PlusOneButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CivilizationActivityTest {
    /** The game's activity, counting what GameHelper tells it. */
    public static class Listening extends CivilizationActivity {
        /**
         * Counts of listener calls; the silent attempt during setup already adds one failure.
         */
        int succeeded;
        int failed;

        @Override
        public void onSignInSucceeded() {
            succeeded++;
        }

        @Override
        public void onSignInFailed() {
            failed++;
        }
    }

    @Before
    public void nobodySignedIn() {
        // Static fields outlive a test, so this is reset each time; with account null, every
        // connect fails with SIGN_IN_REQUIRED.
        GoogleApiClient.account = null;
    }

    @Test
    public void startKeepsHelpersAcrossRecreation() {
        ActivityController<CivilizationActivity> controller = Robolectric.buildActivity(CivilizationActivity.class).setup();
        GameHelper gameHelper = controller.get().getGameHelper();
        AchievementHelper achievementHelper = controller.get().getAchievementHelper();

        // recreate destroys and rebuilds the activity; assertSame demands the very same helper
        // instances, not new ones.
        CivilizationActivity recreated = controller.recreate().get();
        assertSame(gameHelper, recreated.getGameHelper());
        assertSame(achievementHelper, recreated.getAchievementHelper());
    }

    @Test
    public void popupFromViewHidesAndShowsIt() {
        Activity activity = Robolectric.buildActivity(CivilizationActivity.class).setup().get();
        View view = new View(activity);
        view.setId(7);
        // The assertions below expect the view's root layout params to carry the gravity and
        // offsets given here.
        AndroidPopup popup = new AndroidPopup(activity, view, Gravity.TOP | Gravity.LEFT, 10, 20);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(10, params.x);
        assertEquals(20, params.y);

        popup.hide();
        // Idles the main looper for one second so that delayed work from hide has run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view.getVisibility());
        popup.show();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void userSignsInThroughResolutionThenUnlocksAndSignsOut() {
        Listening activity = Robolectric.buildActivity(Listening.class).setup().get();
        // The silent failure from setup reaches the listener but records no sign-in error.
        assertEquals(1, activity.failed);
        assertFalse(activity.getGameHelper().hasSignInError());
        // GameHelper logs only when debug logging is enabled, so this expects it enabled during
        // setup.
        assertFalse(ShadowLog.getLogsForTag("GameHelper").isEmpty());

        // The user attempt fails with a resolution, so the helper starts it under request code
        // 9001, RC_RESOLVE.
        activity.getGameHelper().beginUserInitiatedSignIn();
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);
        // Setting the account before RESULT_OK lets the retry in onActivityResult connect, and the
        // hint then carries invitation-1.
        GoogleApiClient.account = "player";
        GoogleApiClient.invitationId = "invitation-1";
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        GameHelper gameHelper = activity.getGameHelper();
        assertTrue(gameHelper.isSignedIn());
        assertEquals(1, activity.succeeded);
        assertEquals("invitation-1", gameHelper.getInvitationId());
        assertTrue(gameHelper.getApiClient().hasConnectedApi(Games.API));

        AchievementHelper achievements = activity.getAchievementHelper();
        achievements.unlock("first");
        achievements.unlock("second");
        achievements.increment("steps", 2);
        // Steps add up: 2 + 3 gives the 5 asserted below.
        achievements.increment("steps", 3);
        assertTrue(Games.Achievements.unlocked.containsAll(Set.of("first", "second")));
        assertEquals(5, (int) Games.Achievements.steps.get("steps"));

        gameHelper.signOut();
        // signOut clears the account and disconnects the client.
        assertFalse(gameHelper.isSignedIn());
    }

    @Test
    public void cancelledResolutionLeavesSignInError() {
        Listening activity = Robolectric.buildActivity(Listening.class).setup().get();
        // With logging off and the log cleared, the empty-log check at the end covers only what
        // follows.
        activity.getGameHelper().enableDebugLog(false);
        ShadowLog.clear();
        activity.getGameHelper().beginUserInitiatedSignIn();
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling makes onActivityResult call fail with RESULT_CANCELED.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);

        GameHelper gameHelper = activity.getGameHelper();
        assertFalse(gameHelper.isSignedIn());
        // Two failures: the silent one from setup and the cancelled user attempt.
        assertEquals(2, activity.failed);
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, gameHelper.getSignInError().getServiceErrorCode());
        assertEquals(Activity.RESULT_CANCELED, gameHelper.getSignInError().getActivityResultCode());
        assertTrue(ShadowLog.getLogsForTag("GameHelper").isEmpty());
    }

    @Test
    public void plusOneButtonOpensStoreListingWhenOnline() {
        ActivityController<CivilizationActivity> controller = Robolectric.buildActivity(CivilizationActivity.class).setup();
        CivilizationActivity activity = controller.get();
        PlusOneButton.show();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The last window added is taken to be the +1 popup.
        View popup = windows.get(windows.size() - 1);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((WindowManager.LayoutParams) popup.getLayoutParams()).gravity);
        View button = popup.findViewById(R.id.plus_one_button);

        button.performClick();
        ShadowActivity.IntentForResult plusOne = shadowOf(activity).getNextStartedActivityForResult();
        // Expects request code 0 and the app's store listing address as the intent data.
        assertEquals(0, plusOne.requestCode);
        assertEquals("http://play.google.com/store/apps/details?id=com.lanvirix", plusOne.intent.getDataString());

        // Removing the active network means the next click must start no activity.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        View container = popup.findViewById(R.id.plus_one_button_container);
        PlusOneButton.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, container.getVisibility());
        PlusOneButton.show();
        assertEquals(View.VISIBLE, container.getVisibility());

        // After destroy and a fresh activity, the old popup must be gone and the new button's
        // context must be the new activity.
        controller.destroy();
        controller = Robolectric.buildActivity(CivilizationActivity.class).setup();
        PlusOneButton.show();
        windows = ((ShadowWindowManagerImpl) Shadow.extract(controller.get().getWindowManager())).getViews();
        assertFalse(windows.contains(popup));
        assertSame(controller.get(), windows.get(windows.size() - 1).findViewById(R.id.plus_one_button).getContext());
        controller.destroy();
    }
}
