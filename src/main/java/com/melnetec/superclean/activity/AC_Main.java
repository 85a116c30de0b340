/*
 * Home screen: inflates ac_main and opens WeChatVoiceActivity when the tv_wechat_voice view is
 * tapped.
 */
package com.melnetec.superclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.wechat.voice.WeChatVoiceActivity;

/**
 * 首页：进入各清理功能
 */
public class AC_Main extends AC_ContainFGBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById; otherwise the lookup returns null and
        // setOnClickListener throws.
        setContentView(R.layout.ac_main);
        findViewById(R.id.tv_wechat_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AC_Main.this, WeChatVoiceActivity.class));
            }
        });
    }
}
