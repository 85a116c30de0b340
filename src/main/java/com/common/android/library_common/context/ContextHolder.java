/*
 * Forwards to CommonApplication.getAppContext, so it answers null until the Application's onCreate
 * has run.
 */
package com.common.android.library_common.context;

import android.content.Context;

import com.common.android.library_common.app.CommonApplication;

/**
 * 全局 Context 的入口
 */
public class ContextHolder {
    public static Context getContext() {
        return CommonApplication.getAppContext();
    }
}
