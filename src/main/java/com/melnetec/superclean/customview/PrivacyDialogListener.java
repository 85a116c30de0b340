/*
 * Callbacks for the privacy dialog's two buttons and its two in-text links.
 */
package com.melnetec.superclean.customview;

/**
 * 隐私政策弹窗的操作
 */
public interface PrivacyDialogListener {
    void onDisagree();

    void onAgree();

    void onEulaClick();

    void onPrivacyClick();
}
