/*
 * Runs the launch screen: it resets daily counters in the sugarBean preferences, gates everything
 * on a stored privacy agreement, sets up the user account and app-info reporting, then requests
 * two splash ads and shows them one after the other before leaving. Ad loading starts from one of
 * these paths: directly in onCreate, after the storage permission answer, after a hot-launch
 * account fetch, or from the privacy dialog's agree button. Each load listener appends one entry
 * to splashResponses, and showSplashAd waits until both entries exist; showingSecondAd picks which
 * one is shown and showNextSplashAd advances or ends. Exits go through finishWithDelay or
 * onActivityResult into finishLaunch, which starts the main screen only for a cold launch. The
 * paused flag ties the lifecycle to the ad sequence, so returning to the screen after an ad has
 * loaded ends it.
 */
package com.melnetec.superclean.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.android.library_common.callback.HttpCallback;
import com.common.android.library_common.context.ContextHolder;
import com.common.android.library_common.devDownload.DevDownloadHelper;
import com.common.android.library_common.fragment.utils.CommonConfig;
import com.common.android.library_common.fragment.utils.Constants;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util.ClickUtils;
import com.common.android.library_common.util.DeviceUtils;
import com.common.android.library_common.util.NetworkUtils;
import com.common.android.library_common.util.SpUtils;
import com.common.android.library_common.util.ToastUtils;
import com.common.android.library_common.util.UiTheme;
import com.common.android.library_common.util.UiThemeManager;
import com.common.android.library_common.util_ui.AC_Base;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.ad.SplashAdCallback;
import com.melnetec.superclean.activity.setting.HtmlWebActivity;
import com.melnetec.superclean.application.BaseApplication;
import com.melnetec.superclean.base.AppStateManager;
import com.melnetec.superclean.bean.eventtypes.ET_LaunchLogic;
import com.melnetec.superclean.bean.my.BN_Person;
import com.melnetec.superclean.customview.PrivacyDialog;
import com.melnetec.superclean.customview.PrivacyDialogListener;
import com.melnetec.superclean.net.api.ServerApi;
import com.melnetec.superclean.net.report.ReportApi;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.DateUtils;
import com.melnetec.superclean.utils.PageTracker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.qb.adsdk.AdAppConfig;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.SplashAdLoader;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.mon.MonSDK;
import com.qb.report.ReportAgent;
import com.qb.report.ReportUploader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.wallpaper.WallpaperSetter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchActivity extends AC_Base {

    /**
     * False while the first response is the one to show; showNextSplashAd sets it when moving on,
     * and showSplashAd turns it into index 0 or 1.
     */
    protected boolean showingSecondAd;
    /**
     * Set by SplashAdLoadListener on any successful load; onResume reads it to end the launch
     * after a pause.
     */
    boolean adLoaded = false;

    private static final String TAG = LaunchActivity.class.getSimpleName();
    /**
     * Intent extra key; true marks a hot launch, missing or false a cold one.
     */
    public static final String EXTRA_LAUNCH_FLAG = "extra_launch_flag";
    private boolean hotLaunch = false;
    /**
     * The sugarBean preferences hold the last entry time, the daily counters, the privacy flag and
     * the cached app config.
     */
    private SpUtils sugarBeanPrefs = null;
    private AdAppConfig adConfig;
    private boolean agreedPrivacy;
    private SpUtils userInfoPrefs;

    /**
     * Identifies the storage permission request when its answer comes back in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1024;
    private static final int AD_TIMEOUT_MS = 5000;
    /**
     * Launch start time, written as LAST_ENTER_TIME and compared by day with the previous entry.
     */
    private long startTime;
    private boolean paused;
    /**
     * Filled by the load listeners, one entry per answered request, and replaced by each
     * loadSplashAds call.
     */
    List<AdSplashResponse> splashResponses = new ArrayList<>();
    private FrameLayout adContainer;
    /**
     * Created with the activity on the UI thread, so delayed ad shows and finishes run on the main
     * thread.
     */
    Handler handler = new Handler();
    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private ImageView logoView;

    /**
     * Set when ads are requested; SplashAdLoadListener measures each load's duration from it.
     */
    long adRequestTime;

    private String currentAdType;

    /**
     * Only a result that the wallpaper helper claims as its own is handled: it logs whether a
     * wallpaper ended up set, logs the guide-completion events, then ends the launch. Other
     * results are left to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WallpaperSetter.INSTANCE.handleResult(this, requestCode, resultCode, data)) {
            //完成设置
            Map<String, String> extra = new HashMap<>();
            extra.put("source", "首次启动");
            AnalyticsUtils.onEvent(WallpaperSetter.INSTANCE.isWallpaperSet(this) ?
                    "successfully_set_ok" : "successfully_set_no",
                    extra);
            //完成引导
            AnalyticsUtils.onEvent("viewpager_first_start_up_click");
            AnalyticsUtils.onEvent("viewpager_first_start_up_back");
            AnalyticsUtils.onEvent("viewpager_back");
            finishLaunch();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and background are set before super.onCreate and setContentView,
        // because requestWindowFeature is rejected once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // When the system only brought an existing task to the front, this new instance closes at
        // once, before any analytics, preference writes or ad requests.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        sugarBeanPrefs = new SpUtils(this, "sugarBean");
        // Zero means no earlier entry was recorded, so the day comparison is skipped.
        long lastEnterTime = sugarBeanPrefs.getLong(Constants.LAST_ENTER_TIME, 0L);
        if (0 != lastEnterTime) {
            try {
                Date lastInDate = new Date(lastEnterTime);
                String lastInDay = DateUtils.format(lastInDate, DateUtils.PATTERN_DATE);
                String thisDay = DateUtils.format(new Date(startTime), DateUtils.PATTERN_DATE);
                //如果上一次进入时间 不是今天 重置 被叫唤次数为0
                if (!thisDay.equals(lastInDay)) {
                    sugarBeanPrefs.put(Constants.DAILY_WAKE_COUNT, 0);
                    sugarBeanPrefs.put(Constants.DAILY_FIRST_TIME, 0L);
                    sugarBeanPrefs.put(Constants.DAILY_LAST_TIME, 0L);
                    sugarBeanPrefs.put(Constants.DAILY_TOTAL_TIME, 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Written after the comparison, so the next launch compares against this one.
        sugarBeanPrefs.put(Constants.LAST_ENTER_TIME, startTime);

        UiTheme uiConfig = new UiTheme.Builder(BaseApplication.getInstance())
                .setBackgroundColor(android.R.color.white)
                .setTextColor(R.color.color_01)
                .setErrorIcon(android.R.drawable.ic_dialog_alert)
                .setInfoIcon(android.R.drawable.ic_dialog_info)
                .setSecondaryColor(R.color.color_02)
                .setAccentColor(R.color.color_01)
                .build();
        UiThemeManager.getInstance(BaseApplication.getInstance()).setTheme(uiConfig);
        setContentView(R.layout.ac_launch);
        // Registered so that an ET_LaunchLogic event can close this screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        adContainer = findViewById(R.id.frame_ad_container);

        // Decides both the account path below and whether finishLaunch opens the main screen.
        hotLaunch = getIntent().getBooleanExtra(EXTRA_LAUNCH_FLAG, false);
        userInfoPrefs = new SpUtils(this, "USER_INFO");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // From Android P the layout extends into the display cutout, so the full-screen splash
        // also covers the short-edge cutout area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Consent is read once here; onAgree stores the preference but does not change this field,
        // so it keeps this value for the rest of the activity's life.
        agreedPrivacy = sugarBeanPrefs.getBoolean("AGREE_PRIVATE_FLAG", false);
        if (!agreedPrivacy) {
            // 展示隐私协议弹窗
            showPrivacyDialog(); // 及初始化SDK

        } else {
            //启动界面
            //如果没有userInfo缓存,获取userInfo,
            initUserAccount();
            // 第一次加载广告， 广告配置
            if (adConfig == null) {
                adConfig = BaseApplication.getInstance().getAdConfig();
            }
            reportAppInfo(adConfig);
            // A hot launch without a cached passport id fetches the account first and loads ads
            // afterwards. A cold launch asks for the storage permission first; every other path
            // loads ads at once.
            if (hotLaunch) {
                // This branch tests the cached passport id, whereas ensureUserAccount itself tests
                // the cached creation time.
                if (TextUtils.isEmpty(userInfoPrefs.getString("S_USER_PASSPORTID", ""))) {
                    ensureUserAccount();
                } else {
                    loadSplashAds();
                }
            } else if (requestStoragePermission()) {
                loadSplashAds();
            }
        }
        PageTracker.track("start_page", this);
        AnalyticsUtils.onEvent("start_page_loading");
        AnalyticsUtils.onEvent("start_page_show");
        Map<String, String> param = new HashMap<>();
        if (hotLaunch) {
            param.put("source", "应用热启动");
        } else {
            param.put("source", "应用冷启动");
        }
        AnalyticsUtils.onEvent("home_page_show", param);
        progressBar = findViewById(R.id.launch_progress_bar);
        // The bar animates from 0 to 100 over AD_TIMEOUT_MS, the same 5000 ms the ad loader is
        // given, so it fills as the load deadline runs out; hideLaunchProgress cancels it when an
        // ad shows and finishWithDelay jumps it to 100.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setDuration(AD_TIMEOUT_MS);
        progressAnimator.start();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; only TASKID_FINISH_PAGE closes the screen and other task ids are
     * ignored. Finishing here skips finishLaunch, so the main screen is not started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_LaunchLogic logicLoad) {
        if (logicLoad.taskId == ET_LaunchLogic.TASKID_FINISH_PAGE) {
            finish();
        }
    }

    /**
     * A back key press is consumed on key down, so the launch screen cannot be left with back; any
     * other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                consumed = true;
            }
        }
        if (!consumed) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, including the one caused by the permission dialog, which
        // onRequestPermissionsResult clears again.
        paused = true;
        try {
            if (!agreedPrivacy) {
                long now = System.currentTimeMillis();
                float userTime = ((float) (now - startTime)) / 1000.0f;
                Map<String, String> param = new HashMap<>();
                param.put("time", userTime + "," + Build.BRAND + " " + Build.MODEL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not inspected: granted or denied, ads load when consent was
        // already stored. Clearing paused stops the permission dialog's pause from being treated
        // as the user leaving.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            paused = false;
            if (agreedPrivacy) {
                loadSplashAds();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onEvent("start_page_show");
        // Returning after a pause once any ad has loaded ends the launch right away instead of
        // resuming the ad sequence; onAdDismiss does not advance while paused, so that case
        // finishes here.
        if (paused && adLoaded) {
            finishWithDelay(false);
        }
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsUtils.onEvent("start_page_exit");
    }

    /**
     * Called from onAdShow: it hides the bar and its title and stops the fill animation.
     */
    private void hideLaunchProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        findViewById(R.id.launch_progress_title).setVisibility(View.INVISIBLE);
        progressAnimator.cancel();
    }

    /**
     * A cold launch opens the main screen before closing this one; a hot launch only closes this
     * one.
     */
    private void finishLaunch() {
        if (!hotLaunch) {
            startMainActivity();
        }
        finish();
    }

    /**
     * Fetches the app configuration map, turns it into a JSON string with Gson and stores that
     * string both in sugarBean under the ad-config key and in AppStateManager. A failure only
     * shows a toast. The active_user track is sent as soon as the request is issued, whatever its
     * outcome.
     */
    private void fetchAppConfig() {
        ServerApi.getAppConfig(this,
                new HttpCallback<Map<String, String>>(this) {
                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        String configStr = new Gson().toJson(map);
                        sugarBeanPrefs.put(CommonConfig.KEY_AD_CONFIG, configStr);
                        AppStateManager.getInstance().setConfig(configStr);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        ToastUtils.show(ContextHolder.getContext(), exception.getErrorDesc());
                    }
                }, false, requestTag);
        PageTracker.track("active_user", this);
    }

    private void loadSplashAds() {
        try {
            List<String> adSlots = new ArrayList<>();
            adRequestTime = System.currentTimeMillis();
            if (adConfig == null) {
                adConfig = BaseApplication.getInstance().getAdConfig();
            }
            // agreedPrivacy is read only in onCreate, so a load started from the privacy dialog's
            // agree button uses SPLASH_AD_105, while a launch with consent already stored uses
            // SPLASH_AD_DEFAULT; in both cases the same slot is requested twice.
            if (!agreedPrivacy) {
                adSlots.add(Constants.SPLASH_AD_105);
                adSlots.add(Constants.SPLASH_AD_105);
            } else {
                adSlots.add(Constants.SPLASH_AD_DEFAULT);
                adSlots.add(Constants.SPLASH_AD_DEFAULT);
            }
            // When DevDownloadHelper reports that it is not enabled, no ads are requested and the
            // launch ends right away.
            if (!DevDownloadHelper.isEnabled(this)) {
                finishWithDelay(false);
                return;
            }
            // A fresh list for this round; each listener callback appends one entry, a response or
            // a null on error, so showSplashAd sees two entries only once both requests have
            // answered.
            splashResponses = new ArrayList<>();
            for (final String adSlot : adSlots) {
                // After the loop this holds the last slot requested, which showNextSplashAd passes
                // on for the second ad.
                currentAdType = adSlot;
                if (adSlot.equals(Constants.SPLASH_AD_105)) {
                    AnalyticsUtils.onEvent("105_request");
                } else if (adSlot.equals(Constants.SPLASH_AD_106)) {
                    AnalyticsUtils.onEvent("106_request");
                }
                // Each request gets its own listener bound to its slot, plus the 5000 ms timeout.
                SplashAdLoader.load(context, adSlot, AD_TIMEOUT_MS, new SplashAdLoadListener(this, adSlot));
            }
        } catch (Exception e) {
            // Any exception while requesting ends the launch instead of leaving the screen waiting
            // for ads.
            e.printStackTrace();
            finishWithDelay(false);
        }
    }

    /**
     * Returns true when the caller may load ads now: below Android M, or when write access to
     * external storage is already granted. It returns false after asking, and the load then
     * happens in onRequestPermissionsResult.
     */
    private boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> requiredPermissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (requiredPermissions.isEmpty()) {
            return true;
        }
        String[] permissions = new String[requiredPermissions.size()];
        requiredPermissions.toArray(permissions);
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        return false;
    }

    private void showPrivacyDialog() {
        // 打开隐私政策弹窗
        AnalyticsUtils.onEvent("privacy_policy_view");
        new PrivacyDialog(context, new PrivacyDialogListener() {

            @Override
            public void onDisagree() {
                // 点击不同意
                AnalyticsUtils.onEvent("startpage_button_no");
                // Only a toast naming the app is shown; nothing is stored and no ads load from
                // this choice.
                ToastUtils.show(BaseApplication.getInstance(), String.format(getString(R.string.privacy_policy_dialog_not_agree_text), getString(R.string.app_name)));
            }

            @Override
            public void onAgree() {
                // 点击同意
                if (!ClickUtils.isValidClick()) {
                    return;
                }
                // The steps below run for each click that ClickUtils accepts: consent is stored,
                // crash reporting and the application SDKs are set up, reporting ids are attached
                // and uploaded, channel services start, and then account setup and the ad request
                // follow.
                adConfig = BaseApplication.getInstance().getAdConfig();
                logEvent("browsing_privacy_ok_click");
                AnalyticsUtils.onEvent("startpage_button_agree");
                // Persisting the flag makes the next onCreate take the agreed path.
                sugarBeanPrefs.put("AGREE_PRIVATE_FLAG", true);
                String channelId = DeviceUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
                //渠道信息init
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                CrashReport.setAppChannel(getApplicationContext(), channelId);
                // The application is told of the consent before initSdk runs.
                BaseApplication.getInstance().setAgreePrivacy(true);
                BaseApplication.getInstance().initSdk();
                //上报change appId
                if ("YOUR_AD_APP_ID".equals(adConfig.getAppId())) {
                    AnalyticsUtils.onEvent("change_appid_error");
                } else {
                    AnalyticsUtils.onEvent("change_appid_success");
                }
                // Device and app ids are attached to the report agent before the queued reports
                // are uploaded.
                ReportAgent.setProperty("$deviceId", DeviceUtils.getDeviceId(ContextHolder.getContext()));
                ReportAgent.setProperty("$appId", adConfig.getAppId());
                ReportUploader.upload(LaunchActivity.this, false);
                reportAppInfo(adConfig);
                BaseApplication.getInstance().initChannel(channelId);
                BaseApplication.getInstance().initChannelServices(channelId);
                // The ad request does not wait for the account fetch started here to finish.
                initUserAccount();
                loadSplashAds();
            }

            @Override
            public void onEulaClick() {
                AnalyticsUtils.onEvent("startpage_button_eula");
                HtmlWebActivity.start(context, "用户协议", "https://h5.appvendor.example/app/h5/protocol/user");
            }

            @Override
            public void onPrivacyClick() {
                AnalyticsUtils.onEvent("startpage_button_privacy");
                HtmlWebActivity.start(context, "隐私政策", "https://h5.appvendor.example/app/h5/protocol/privacy");
            }
        }).show();
    }

    /**
     * The first call switches to the second response and shows it; any later call ends the launch.
     * Trace: the first ad is dismissed, showingSecondAd becomes true and index 1 is shown; when
     * that one is dismissed or fails, finishWithDelay runs.
     */
    private void showNextSplashAd() {
        if (!showingSecondAd) {
            showingSecondAd = true;
            if (!TextUtils.isEmpty(currentAdType)) {
                showSplashAd(currentAdType);
            }
        } else {
            finishWithDelay(false);
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AC_Main.class);
        // CLEAR_TOP brings an existing main activity in the task to the top and closes the
        // activities above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //初始化用户信息
    protected void initUserAccount() {
        // A stored creation time counts as a cached account: its ids go to the ad SDK, MonSDK and
        // MobclickAgent, and the app config is fetched directly. Without it, the account is
        // fetched from the server and cached in USER_INFO, and the config fetch follows only on
        // success.
        String uid = userInfoPrefs.getString("S_USER_PASSPORTID", "");
        String userCreateTime = userInfoPrefs.getString("CREATE_USER_TIME", "");
        if (!TextUtils.isEmpty(userCreateTime)) {
            AdSdk.getInstance().setUserId(uid);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userCreateTime", userCreateTime);
            AdSdk.getInstance().setUserProperties(hashMap);

            MonSDK.setUserCreateTime(userCreateTime);
            MobclickAgent.onProfileSignIn(uid);
            //获取app配置
            fetchAppConfig();
        } else {
            ServerApi.getUserInfo(this,
                    new HttpCallback<BN_Person>(this) {
                        @Override
                        protected void onSuccess(BN_Person person) {
                            // Cached before fetchAppConfig runs, so later launches take the cached
                            // branch.
                            userInfoPrefs.put("S_USER_PASSPORTID", person.getUid());
                            userInfoPrefs.put("S_USER_TOKEN", person.getToken());
                            userInfoPrefs.put("CREATE_USER_TIME", person.getCreateTime());
                            //提交友盟用户统计
                            MobclickAgent.onProfileSignIn(person.getUid());
                            ReportAgent.setProperty("$userId", person.getUid());
                            //增加用户新建信息
                            AdSdk.getInstance().setUserId(person.getUid());
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("userCreateTime", person.getCreateTime());
                            AdSdk.getInstance().setUserProperties(hashMap);
                            MonSDK.setUserCreateTime(person.getCreateTime());
                            MobclickAgent.onProfileSignIn(person.getUid());
                            //获取app配置
                            fetchAppConfig();
                        }

                        @Override
                        protected void onFailure(BN_Exception exception) {
                            // A failed fetch only shows a toast; both callers request ads on their
                            // own, whatever happens here.
                            ToastUtils.show(ContextHolder.getContext(), exception.getErrorDesc());
                        }
                    }, false, requestTag);
        }
    }

    /**
     * Hot-launch counterpart of initUserAccount: it uses the same creation-time cache test, but it
     * continues by loading ads instead of fetching the app config.
     */
    protected void ensureUserAccount() {
        String uid = userInfoPrefs.getString("S_USER_PASSPORTID", "");
        String userCreateTime = userInfoPrefs.getString("CREATE_USER_TIME", "");
        if (!TextUtils.isEmpty(userCreateTime)) {
            //增加用户新建信息
            AdSdk.getInstance().setUserId(uid);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userCreateTime", userCreateTime);
            AdSdk.getInstance().setUserProperties(hashMap);

            MonSDK.setUserCreateTime(userCreateTime);
            MobclickAgent.onProfileSignIn(uid);
            //广告配置，及adSdk初始化
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one second after a cached account was applied above.
                    loadSplashAds();
                }
            }, 1000L);
        } else {
            // With no cached account and no connection, the launch ends at once rather than
            // attempting the request.
            if (!NetworkUtils.isConnected(this)) {
                finishWithDelay(false);
                return;
            }
            ServerApi.getUserInfo(this,
                    new HttpCallback<BN_Person>(this) {
                        @Override
                        protected void onSuccess(BN_Person person) {
                            //提交友盟用户统计
                            MobclickAgent.onProfileSignIn(person.getUid());
                            userInfoPrefs.put("S_USER_PASSPORTID", person.getUid());
                            userInfoPrefs.put("S_USER_TOKEN", person.getToken());
                            userInfoPrefs.put("CREATE_USER_TIME", person.getCreateTime());
                            //增加用户新建信息
                            AdSdk.getInstance().setUserId(person.getUid());
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("userCreateTime", person.getCreateTime());
                            AdSdk.getInstance().setUserProperties(hashMap);
                            MonSDK.setUserCreateTime(person.getCreateTime());
                            //广告配置，及adSdk初始化
                            loadSplashAds();
                        }

                        @Override
                        protected void onFailure(BN_Exception exception) {
                            // On failure the progress views are hidden and the server's message is
                            // shown both in launch_error and as a toast; no ads are loaded on this
                            // path.
                            View progressTitle = findViewById(R.id.launch_progress_title);
                            if (progressTitle != null) {
                                progressTitle.setVisibility(View.INVISIBLE);
                            }
                            TextView errorText = findViewById(R.id.launch_error);
                            if (errorText != null) {
                                errorText.setText(exception.getErrorDesc());
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            ToastUtils.show(ContextHolder.getContext(), exception.getErrorDesc());
                        }
                    }, false, requestTag);
        }
    }

    /**
     * Shows the response selected by showingSecondAd, index 0 for the first ad and 1 for the
     * second, but only once splashResponses holds exactly two entries. With fewer it returns, so
     * the first listener to answer does nothing and the second triggers the show. A null entry,
     * left by a failed load, moves straight on through showNextSplashAd.
     */
    final void showSplashAd(final String adSlot) {
        if (splashResponses == null || splashResponses.size() != 2) {
            return;
        }
        int showIndex = showingSecondAd ? 1 : 0;
        AdSplashResponse adSplashResponse = splashResponses.get(showIndex);
        if (adSplashResponse != null) {
            adSplashResponse.show(adContainer, new SplashAdCallback() {
                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if (adSlot.equals(Constants.SPLASH_AD_105)) {
                        AnalyticsUtils.onEvent("105_click");
                    } else if (adSlot.equals(Constants.SPLASH_AD_106)) {
                        AnalyticsUtils.onEvent("106_click");
                    }
                }

                @Override
                public void onAdDismiss() {
                    super.onAdDismiss();
                    // While paused the sequence does not advance; onResume ends the launch when
                    // the user comes back.
                    if (!paused) {
                        showNextSplashAd();
                    }
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    // The container fades in only if it is not already fully opaque.
                    hideLaunchProgress();
                    if (adContainer.getAlpha() != 1) {
                        adContainer.animate().alpha(1).start();
                    }
                    if (adSlot.equals(Constants.SPLASH_AD_105)) {
                        AnalyticsUtils.onEvent("105_display");
                    } else if (adSlot.equals(Constants.SPLASH_AD_106)) {
                        AnalyticsUtils.onEvent("106_display");
                    }
                }

                @Override
                public void onAdShowError(int code, String errMsg) {
                    super.onAdShowError(code, errMsg);
                    // A show failure advances just as a dismiss does, but without checking paused.
                    showNextSplashAd();
                }
            });
        } else {
            showNextSplashAd();
        }
    }

    /**
     * true waits 500 ms and false 0 ms; in both cases finishLaunch runs from a posted message
     * after the current callback returns. The bar is set to 100 first, so it reads as complete on
     * exit.
     */
    private void finishWithDelay(boolean delay) {
        int delayMillis = delay ? 500 : 0;
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLaunch();
            }
        }, delayMillis);
    }

    /**
     * Sends the channel, a fixed app version string, the ad SDK version, the device id and the ad
     * app id. A successful reply is stored as JSON in the app-info preferences, and a failure is
     * ignored.
     */
    private void reportAppInfo(AdAppConfig adConfig) {
        // 上报appInfo
        ReportApi.reportAppInfo(this,
                DeviceUtils.getMetaData(this, "UMENG_CHANNEL"),
                "1.3.0",
                AdSdk.getInstance().getSdkVersion(),
                DeviceUtils.getDeviceId(ContextHolder.getContext()),
                adConfig.getAppId(),
                new HttpCallback<JsonElement>(this) {
                    @Override
                    protected void onSuccess(JsonElement result) {
                        // Save app info
                        SpUtils prefs = new SpUtils(ContextHolder.getContext(), Constants.APP_INFO_SP_NAME);
                        String json = new Gson().toJson(result);
                        prefs.put(Constants.APP_INFO_KEY, json);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                    }
                }, false, null);
    }

    /**
     * Records the named event through PageTracker for this activity.
     */
    private void logEvent(String eventName) {
        PageTracker.track(eventName, this);
    }
}
