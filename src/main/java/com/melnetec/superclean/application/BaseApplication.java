package com.melnetec.superclean.application;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.application.functions.ui.SceneRecord;
import com.common.android.library_common.app.CommonApplication;
import com.common.android.library_common.fragment.utils.CommonConfig;
import com.common.android.library_common.log.LogUtil;
import com.common.android.library_common.util.AppUtils;
import com.common.android.library_common.util.Logger;
import com.common.android.library_common.util.PreferenceStore;
import com.melnetec.superclean.service.CleanService;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.qb.adsdk.AdAppConfig;
import com.qb.adsdk.AdAppInfo;
import com.qb.adsdk.AdInitParams;
import com.qb.adsdk.AdSdk;
import com.qb.mon.DataReporter;
import com.qb.mon.MonParam;
import com.qb.mon.MonSDK;
import com.qb.mon.StartActivityCallback;
import com.qb.report.ReportParams;
import com.qb.report.ReportSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import keepalive.KeepAlive;
import keepalive.KeepAliveConfig;
import keepalive.proxy.ActivityManagerProxy;
import keepalive.proxy.ProxyContext;
import net.common.util.ProcessUtils;
import sdk.channel.ChannelManager;

/**
 * 基类 Application
 */
public class BaseApplication extends CommonApplication implements AudioManager.OnAudioFocusChangeListener {
    /**
     * This text differs from the class name, so search logs by this string.
     */
    private static final String TAG = "BtApplication";
    /**
     * Handed out by getInstance() and used as the context for toasts elsewhere.
     */
    private static BaseApplication instance;
    private String channel;
    private s_placeholder_unused_guard guard;
}
