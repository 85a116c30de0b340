/*
 * Carries only a failure message; HttpCallback builds one from the server's msg or from its own
 * network text.
 */
package com.common.android.library_common.http.bean;

/**
 * 网络请求失败的信息
 */
public class BN_Exception {
    private final String errorDesc;

    public BN_Exception(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
