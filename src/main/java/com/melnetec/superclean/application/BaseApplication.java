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

import com.common.android.library_common.app.CommonApplication;
import com.common.android.library_common.fragment.utils.CommonConfig;
import com.common.android.library_common.util.DeviceUtils;
import com.common.android.library_common.util.PreferenceStore;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.qb.adsdk.AdAppConfig;
import com.qb.adsdk.AdSdk;
import com.qb.mon.MonSDK;
import com.qb.report.ReportSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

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
    private boolean agreePrivacy;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The ad SDK's settings, with the app id from the manifest's AD_APP_ID.
     */
    public AdAppConfig getAdConfig() {
        return new AdAppConfig(DeviceUtils.getMetaData(this, "AD_APP_ID"));
    }

    public void setAgreePrivacy(boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    /**
     * Starts the ad SDK, Umeng and the report SDK; nothing before the user consented.
     */
    public void initSdk() {
        if (!agreePrivacy) {
            return;
        }
        AdSdk.getInstance().init(this, getAdConfig());
        UMConfigure.preInit(this, DeviceUtils.getMetaData(this, "UMENG_APPKEY"), channel);
        ReportSDK.init(this);
    }

    public void initChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Starts what is counted per channel: Umeng statistics under this channel.
     */
    public void initChannelServices(String channel) {
        if (!agreePrivacy) {
            return;
        }
        UMConfigure.init(this, DeviceUtils.getMetaData(this, "UMENG_APPKEY"), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // No sound of its own is played, so focus changes need no handling.
    }
}
