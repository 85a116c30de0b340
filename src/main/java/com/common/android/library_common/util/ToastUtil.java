package com.common.android.library_common.util;

/**
 * The same toast as ToastUtils, under the name the cleaning screens use.
 */
public class ToastUtil extends ToastUtils {
}
