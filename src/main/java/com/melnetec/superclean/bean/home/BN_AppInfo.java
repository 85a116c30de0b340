package com.melnetec.superclean.bean.home;

/**
 * 应用信息
 */
public class BN_AppInfo {
}
