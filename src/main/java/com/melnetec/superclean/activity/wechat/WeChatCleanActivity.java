/*
 * Only declares ScanCallback, a no-argument callback for a finished scan.
 */
package com.melnetec.superclean.activity.wechat;

/**
 * 微信清理：这里只有各清理页共用的扫描回调
 */
public class WeChatCleanActivity {

    public interface ScanCallback {
        void onScanFinished();
    }
}
