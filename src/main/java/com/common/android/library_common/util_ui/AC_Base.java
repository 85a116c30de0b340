/*
 * Base activity that stores itself as context and its class name as requestTag in onCreate.
 * Subclasses must call super.onCreate before using either field.
 */
package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity 基类：持有 context 与网络请求标记
 */
public class AC_Base extends Activity {
    protected Context context;
    /**
     * Tags this screen's requests.
     */
    protected String requestTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestTag = getClass().getName();
    }
}
