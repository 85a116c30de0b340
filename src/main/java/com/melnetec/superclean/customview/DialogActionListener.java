/*
 * The two callbacks that CommonDialog forwards button taps to; neither dismisses the dialog.
 */
package com.melnetec.superclean.customview;

/**
 * 通用弹窗的按钮操作
 */
public interface DialogActionListener {
    void onCancel();

    void onConfirm();
}
