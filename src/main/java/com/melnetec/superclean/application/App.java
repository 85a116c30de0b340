/*
 * Decides, each time the app returns to the foreground, whether to show a splash ad or reopen
 * LaunchActivity, based on how long it was in the background. onCreate clears the stored suppress
 * flag and registers one lifecycle callback that counts started activities. The stop callback
 * records the time when the last eligible activity stops. The start callback that lifts the count
 * from zero reads the ad config from preferences and compares the elapsed time with two
 * thresholds. The class also holds an app-info list that other code sets and reads.
 */
package com.melnetec.superclean.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.android.library_common.app.CommonApplication;
import com.common.android.library_common.fragment.utils.CommonConfig;
import com.common.android.library_common.util.PreferenceStore;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.ad.AdLaunchCallback;
import com.melnetec.superclean.base.AppStateManager;
import com.melnetec.superclean.bean.ad.BN_AdConfig;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.utils.startup.AppInitializer;
import com.google.gson.Gson;
import com.qb.adsdk.AdSdk;

import java.util.List;

public class App extends BaseApplication {

    /**
     * Fallback return interval in seconds, used when the config has no parsable value.
     */
    private static final int DEFAULT_INTERVAL = 60;
    protected List<BN_AppInfo> appInfoList;

    public static boolean isForeground;

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of activities between onStart and onStop; zero means none is visible.
            private int activityStartCount = 0;
            // Starts at zero, so on the first start after process creation the elapsed time is the
            // whole epoch value and passes both thresholds.
            private long backgroundTime = 0L;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The post-increment always runs, but the block runs only when the count goes from
                // zero to one.
                if (activityStartCount++ == 0) {
                    PreferenceStore adConfigPrefs = new PreferenceStore(CommonApplication.getAppContext(), CommonConfig.AD_CONFIG_PREFS);
                    Gson gson = new Gson();
                    String json = adConfigPrefs.getString(CommonConfig.KEY_AD_CONFIG, "");
                    // With no saved config everything below is skipped, so no ad is shown until a
                    // config is stored.
                    if (!TextUtils.isEmpty(json)) {
                        BN_AdConfig bean = gson.fromJson(json, BN_AdConfig.class);
                        BN_AdConfig.ParamsBean paramsBean = bean.getParams();
                        int interval = DEFAULT_INTERVAL;

                        // Both values are seconds. A parse failure, or a missing params or F1
                        // block, keeps the defaults of 60 and 15. If only the second parse fails,
                        // the parsed interval stays.
                        int minInterval = 15;
                        try {
                            interval = Integer.parseInt(paramsBean.getF1().getTime());
                            minInterval = Integer.parseInt(paramsBean.getF1().getTime_1());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean suppressed = new PreferenceStore(CommonApplication.getAppContext(), "sugarBean").getBoolean(CommonConfig.KEY_SUPPRESS_RESUME_AD, false);
                        // Eligible when the suppress flag is off and the activity is an
                        // AC_ContainFGBase other than LaunchActivity, or when it is AC_Main while
                        // AppStateManager reports active, whatever the flag.
                        if ((!suppressed
                                && !(activity instanceof LaunchActivity)
                                && activity instanceof AC_ContainFGBase) || (activity instanceof AC_Main && AppStateManager.getInstance().isActive())) {

                            long elapsed = System.currentTimeMillis() - backgroundTime;
                            // With the defaults: 10 s away does nothing, 30 s away reopens
                            // LaunchActivity with EXTRA_LAUNCH_FLAG and no animation, and 60 s or
                            // more shows the splash ad directly.
                            if (elapsed > minInterval * 1000) {
                                if (elapsed >= interval * 1000L) {
                                    AdSdk.getInstance().showSplash(activity, CommonConfig.SPLASH_AD_ID, true, new AdLaunchCallback());
                                } else {
                                    Intent launchIntent = new Intent(activity, LaunchActivity.class);
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    launchIntent.putExtra(LaunchActivity.EXTRA_LAUNCH_FLAG, true);
                                    activity.startActivity(launchIntent);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                boolean suppressed = new PreferenceStore(CommonApplication.getAppContext(), "sugarBean").getBoolean(CommonConfig.KEY_SUPPRESS_RESUME_AD, false);
                // The decrement always runs because it sits left of the &&. The timestamp is taken
                // only when the count reaches zero and the same eligibility test used on start
                // passes.
                if (--activityStartCount == 0 && (!suppressed && (!(activity instanceof LaunchActivity) && activity instanceof AC_ContainFGBase) || (activity instanceof AC_Main && AppStateManager.getInstance().isActive()))) {
                    backgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void setAppInfoList(List<BN_AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public List<BN_AppInfo> getAppInfoList() {
        return appInfoList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stored flag is reset on each process start, before the callbacks that read it are
        // registered.
        new PreferenceStore(CommonApplication.getAppContext(), "sugarBean").put(CommonConfig.KEY_SUPPRESS_RESUME_AD, false);
        registerLifecycleCallbacks();
        AppInitializer.init("");
    }
}
