/*
 * At process start, brings the SDKs back up only when the "AGREE_PRIVATE_FLAG" in the "sugarBean"
 * preferences is true; otherwise nothing runs. The channel id from the manifest's UMENG_CHANNEL
 * meta-data feeds initChannel and initChannelServices, which run after setAgreePrivacy and
 * initSdk.
 */
package com.melnetec.superclean.utils.startup;

import com.common.android.library_common.util.DeviceUtils;
import com.common.android.library_common.util.SpUtils;
import com.melnetec.superclean.application.BaseApplication;

/**
 * 进程启动时的初始化：用户此前已同意隐私政策时，启动与同意时相同的 SDK
 */
public class AppInitializer {
    public static void init(String processName) {
        BaseApplication app = BaseApplication.getInstance();
        if (!new SpUtils(app, "sugarBean").getBoolean("AGREE_PRIVATE_FLAG", false)) {
            return;
        }
        String channelId = DeviceUtils.getMetaData(app, "UMENG_CHANNEL");
        app.setAgreePrivacy(true);
        app.initSdk();
        app.initChannel(channelId);
        app.initChannelServices(channelId);
    }
}
