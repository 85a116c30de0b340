package com.common.android.library_common.util_ui;

/**
 * 承载页面的 Activity 基类；App 只对这类页面判断回到前台
 */
public class AC_ContainFGBase extends AC_Base {
}
