/*
 * Covers LaunchActivity's flows against the stub back end: the consent dialog and its links, a
 * returning user with the storage request, hot launches with and without an account, a back end
 * that is down, daily counter resets, the key and event guards, and the order in which splash ads
 * show. launch() builds the activity as a cold or hot start. ended() and adShown() wait on the
 * main looper for the activity to finish or for a new ad view to appear.
 */
package com.melnetec.superclean.activity;

import static com.melnetec.superclean.TestSupport.consented;
import static com.melnetec.superclean.TestSupport.idle;
import static com.melnetec.superclean.TestSupport.prefs;
import static com.melnetec.superclean.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.android.library_common.app.CommonApplication;
import com.common.android.library_common.fragment.utils.Constants;
import com.melnetec.superclean.R;
import com.melnetec.superclean.TestSupport;
import com.melnetec.superclean.activity.setting.HtmlWebActivity;
import com.melnetec.superclean.bean.eventtypes.ET_LaunchLogic;
import com.qb.adsdk.callback.AdSplashResponse;
import com.wallpaper.WallpaperSetter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        // The back end starts for every test; tests that need it down stop it themselves before
        // launching.
        BackendServer.start();
    }

    private static ActivityController<LaunchActivity> launch(boolean hot) {
        Intent intent = new Intent(CommonApplication.getAppContext(), LaunchActivity.class);
        // EXTRA_LAUNCH_FLAG true marks a hot launch; setup() runs create, start and resume.
        return Robolectric.buildActivity(LaunchActivity.class, intent.putExtra(LaunchActivity.EXTRA_LAUNCH_FLAG, hot)).setup();
    }

    /** Waits for the launch to end; answers the screen it opened, or null. */
    private static Intent ended(LaunchActivity launch) {
        // The test fails here, rather than returning, if the launch has not finished within
        // waitFor's 15 s.
        assertTrue(waitFor(launch::isFinishing));
        // Null means the launch finished without starting another screen.
        return shadowOf(launch).getNextStartedActivity();
    }

    private static String adShown(LaunchActivity launch, View before) {
        ViewGroup ads = launch.findViewById(R.id.frame_ad_container);
        // Passing the first ad view as before makes the wait last until a different view takes its
        // place; null accepts any first child. The child is read as a TextView whose text names
        // the slot.
        assertTrue(waitFor(() -> ads.getChildCount() > 0 && ads.getChildAt(0) != before));
        return ((TextView) ads.getChildAt(0)).getText().toString();
    }

    @Test
    public void firstRunAsksConsentThenShowsTwoAdsAndMain() {
        LaunchActivity launch = launch(false).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Disagreeing only shows a toast; the dialog stays up.
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertEquals(launch.getString(R.string.privacy_policy_dialog_not_agree_text, launch.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs("sugarBean").getBoolean("AGREE_PRIVATE_FLAG", false));
        // Agreeing dismisses the dialog, stores the flag, and the first ad comes from the
        // SPLASH_AD_105 slot.
        assertTrue(adShown(launch, null).contains(Constants.SPLASH_AD_105));
        assertEquals(View.INVISIBLE, launch.findViewById(R.id.launch_progress_bar).getVisibility());
        View first = ((ViewGroup) launch.findViewById(R.id.frame_ad_container)).getChildAt(0);
        // A second ad replaces the first, and only after it does the launch move on to main.
        adShown(launch, first);
        assertEquals(AC_Main.class.getName(), ended(launch).getComponent().getClassName());
        // The back end's answers have been saved by now: a user token, the app config holding
        // "params", and the app info.
        assertFalse(prefs("USER_INFO").getString("S_USER_TOKEN", "").isEmpty());
        assertTrue(prefs("sugarBean").getString("SP_APP_CONFIG_KEY", "").contains("params"));
        assertTrue(prefs(Constants.APP_INFO_SP_NAME).getString(Constants.APP_INFO_KEY, "").contains("\"appId\":\"sc5000001\""));
    }

    @Test
    public void consentLinksOpenTheirPages() {
        LaunchActivity launch = launch(false).get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        // The spans are taken in text order: links[0] opens the user agreement and links[1] the
        // privacy policy, as the titles below confirm.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[1].onClick(message);
        Intent page = shadowOf(launch).getNextStartedActivity();
        HtmlWebActivity web = Robolectric.buildActivity(HtmlWebActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The privacy page loads a URL ending in "/privacy"; the agreement link is checked only by
        // its title extra.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/privacy"));
        links[0].onClick(message);
        assertEquals("用户协议", shadowOf(launch).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void returningLaunchKeepsCachedUserAndAsksStorageFirst() {
        // A cached passport id and creation time make this a returning user, and consented() keeps
        // the consent dialog from showing.
        prefs("USER_INFO").put("S_USER_PASSPORTID", "cached");
        prefs("USER_INFO").put("CREATE_USER_TIME", "1700000000000");
        consented();
        LaunchActivity launch = launch(false).get();
        // The storage permission is asked for before any ad.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launch).getLastRequestedPermission().requestedPermissions[0]);
        // The config is still fetched while the permission is pending, but no ad shows until the
        // request is answered.
        assertTrue(waitFor(() -> !prefs("sugarBean").getString("SP_APP_CONFIG_KEY", "").isEmpty()));
        assertEquals(0, ((ViewGroup) launch.findViewById(R.id.frame_ad_container)).getChildCount());

        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        launch.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(adShown(launch, null).contains(Constants.SPLASH_AD_DEFAULT));
        assertEquals(AC_Main.class.getName(), ended(launch).getComponent().getClassName());
        // The cached passport id survives the launch instead of being replaced.
        assertEquals("cached", prefs("USER_INFO").getString("S_USER_PASSPORTID", ""));
    }

    @Test
    public void hotLaunchFetchesAccountThenAdsAndEndsWithoutMain() {
        consented();
        LaunchActivity launch = launch(true).get();
        // On a hot launch the account is fetched before an ad shows.
        adShown(launch, null);
        assertFalse(prefs("USER_INFO").getString("S_USER_PASSPORTID", "").isEmpty());
        // A hot launch ends without starting main, which uncovers the screen beneath it.
        assertNull(ended(launch));
    }

    @Test
    public void hotLaunchWithoutAccountShowsServerErrorOrEndsOffline() {
        consented();
        // The back end is stopped before launching, so the account fetch fails.
        BackendServer.stop();
        LaunchActivity launch = launch(true).get();
        TextView error = launch.findViewById(R.id.launch_error);
        assertTrue(waitFor(() -> error.getText().length() > 0));
        assertEquals(View.INVISIBLE, launch.findViewById(R.id.launch_progress_bar).getVisibility());
        // Ten seconds of looper time pass and the screen is still open: after an error it stays
        // rather than closing.
        idle(10000);
        assertFalse(launch.isFinishing());

        // With no active network, a hot launch ends without starting any screen.
        shadowOf(launch.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(ended(launch(true).get()));
    }

    @Test
    public void firstRunWithServerDownToastsAndStillEnds() {
        BackendServer.stop();
        LaunchActivity launch = launch(false).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // The toast text is compared exactly, and the launch still reaches main despite the
        // failure.
        assertTrue(waitFor(() -> "网络请求失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(AC_Main.class.getName(), ended(launch).getComponent().getClassName());
    }

    @Test
    public void aLaterDayResetsTheDailyCounters() {
        Context app = CommonApplication.getAppContext();
        // LAST_ENTER_TIME is set two days back (2 × 86400000 ms), with a wake count of 5 and a
        // total of 90. commit() writes synchronously, so the launch reads these values.
        app.getSharedPreferences("sugarBean", 0).edit().putLong(Constants.LAST_ENTER_TIME, System.currentTimeMillis() - 86400000L * 2)
                .putInt(Constants.DAILY_WAKE_COUNT, 5).putLong(Constants.DAILY_TOTAL_TIME, 90L).commit();
        // The controller is not kept, because setup() alone runs the reset.
        launch(false);
        assertEquals(0, app.getSharedPreferences("sugarBean", 0).getInt(Constants.DAILY_WAKE_COUNT, -1));
        assertEquals(0L, prefs("sugarBean").getLong(Constants.DAILY_TOTAL_TIME, -1));

        // On a second launch the same day, the count written here must be left alone.
        prefs("sugarBean").put(Constants.DAILY_WAKE_COUNT, 3);
        launch(false);
        assertEquals(3, app.getSharedPreferences("sugarBean", 0).getInt(Constants.DAILY_WAKE_COUNT, -1));
    }

    @Test
    public void guardsCloseOrKeepTheSplash() {
        LaunchActivity launch = launch(false).get();
        // The back key is consumed (true) and does not close the splash.
        assertTrue(launch.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(launch.isFinishing());
        // Posting ET_LaunchLogic with TASKID_FINISH_PAGE on the default EventBus closes the
        // splash.
        EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));
        assertTrue(launch.isFinishing());

        Intent front = new Intent(CommonApplication.getAppContext(), LaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT makes the activity finish during
        // create().
        assertTrue(Robolectric.buildActivity(LaunchActivity.class, front).create().get().isFinishing());

        launch = launch(false).get();
        // onActivityResult is protected, so it is called by reflection. The wallpaper request code
        // with result 0 (Activity.RESULT_CANCELED) still leads to main.
        ReflectionHelpers.callInstanceMethod(launch, "onActivityResult", ClassParameter.from(int.class, WallpaperSetter.REQUEST_CODE),
                ClassParameter.from(int.class, 0), ClassParameter.from(Intent.class, null));
        assertEquals(AC_Main.class.getName(), ended(launch).getComponent().getClassName());
    }

    @Test
    public void leavingDuringAnAdOrDisabledAdsEndTheLaunch() {
        consented();
        // Granting storage up front skips the permission request, so the ad shows right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LaunchActivity> controller = launch(false);
        adShown(controller.get(), null);
        // Leaving and coming back while an ad is showing ends the launch with main.
        controller.pause().resume();
        assertEquals(AC_Main.class.getName(), ended(controller.get()).getComponent().getClassName());

        // With DEV_DOWNLOAD_ENABLED false, the launch goes to main and the ad container stays
        // empty.
        prefs("DEV_DOWNLOAD").put("DEV_DOWNLOAD_ENABLED", false);
        LaunchActivity launch = launch(false).get();
        assertEquals(AC_Main.class.getName(), ended(launch).getComponent().getClassName());
        assertEquals(0, ((ViewGroup) launch.findViewById(R.id.frame_ad_container)).getChildCount());
    }

    /** Responses show in arrival order; a failed load (null) is passed over. Both come late (> 500 ms). */
    @Test
    public void splashAdsShowInArrivalOrder() {
        consented();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> shown = new ArrayList<>();
        List<AdSplashResponse.AdSplashInteractionListener> open = new ArrayList<>();
        LaunchActivity launch = launch(false).get();
        // With adRequestTime at 0, the elapsed time equals the current clock value, so every
        // response counts as late.
        launch.adRequestTime = 0;
        // The listeners are built directly rather than by the SDK, so the test controls both the
        // order and the timing of the responses.
        new SplashAdLoadListener(launch, Constants.SPLASH_AD_DEFAULT).onLoaded(ad("a", shown, open));
        new SplashAdLoadListener(launch, Constants.SPLASH_AD_DEFAULT).onLoaded(ad("b", shown, open));
        // b is held back while a is on screen.
        assertEquals(List.of("a"), shown);
        // Dismissing a shows the waiting b, and the launch stays open while b is up.
        open.get(0).onAdDismiss();
        assertEquals(List.of("a", "b"), shown);
        assertFalse(launch.isFinishing());

        launch = launch(false).get();
        launch.adRequestTime = 0;
        // The error answer arrives first, yet c still shows at once.
        new SplashAdLoadListener(launch, Constants.SPLASH_AD_DEFAULT).onError(Constants.SPLASH_AD_DEFAULT, 1, "no fill");
        new SplashAdLoadListener(launch, Constants.SPLASH_AD_DEFAULT).onLoaded(ad("c", shown, open));
        assertEquals(List.of("a", "b", "c"), shown);
        // open.get(2) is c's listener; dismissing the last ad ends the launch with main.
        open.get(2).onAdDismiss();
        assertEquals(AC_Main.class.getName(), ended(launch).getComponent().getClassName());
    }

    private static AdSplashResponse ad(String name, List<String> shown, List<AdSplashResponse.AdSplashInteractionListener> open) {
        // The fake response records its name and listener instead of drawing anything, and
        // storeToCache does nothing.
        return new AdSplashResponse() {
            @Override
            public void show(ViewGroup container, AdSplashInteractionListener listener) {
                shown.add(name);
                open.add(listener);
            }

            @Override
            public void storeToCache() {
            }
        };
    }
}
