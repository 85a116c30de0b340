package com.qb.mon;

/**
 * Stand-in for the monitoring SDK, which no registry serves: keeps what it is handed.
 */
public class MonSDK {
    private static String userCreateTime;

    public static void setUserCreateTime(String createTime) {
        userCreateTime = createTime;
    }
}
