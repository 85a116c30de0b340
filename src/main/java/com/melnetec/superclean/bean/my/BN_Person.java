/*
 * Read-only user fields filled by Gson from the response data; fields absent from the response
 * stay null.
 */
package com.melnetec.superclean.bean.my;

/**
 * 用户信息
 */
public class BN_Person {
    private String uid;
    private String token;
    private String createTime;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getCreateTime() {
        return createTime;
    }
}
