/*
 * Template for feature screens, where the order of steps matters. super.onCreate sets context and
 * requestTag, the layout must exist before ButterKnife binds views, and initData runs last with
 * the views bound.
 */
package com.melnetec.superclean.base;

import android.os.Bundle;

import com.common.android.library_common.util_ui.AC_ContainFGBase;

import butterknife.ButterKnife;

/**
 * 功能页基类：设置布局、绑定控件后调用 initData
 */
public abstract class BaseActivity extends AC_ContainFGBase {

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }
}
