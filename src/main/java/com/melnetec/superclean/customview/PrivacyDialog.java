/*
 * Themed consent dialog built in onCreate, which runs on first show. It turns the user-agreement
 * and privacy names inside the message into links and wires the two buttons to
 * PrivacyDialogListener. The dialog is non-cancelable, and in this class only the agree button
 * dismisses it.
 */
package com.melnetec.superclean.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.common.android.library_common.util.UiTheme;
import com.common.android.library_common.util.UiThemeManager;
import com.melnetec.superclean.R;

/**
 * 隐私政策弹窗：用户协议与隐私政策两个链接，同意与不同意两个按钮。不同意时弹窗不关闭
 */
public class PrivacyDialog extends Dialog {
    private final PrivacyDialogListener listener;

    public PrivacyDialog(Context context, PrivacyDialogListener listener) {
        super(context);
        this.listener = listener;
        // Turns off back-button and outside-touch dismissal, so the user has to choose a button.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        UiTheme theme = UiThemeManager.getInstance(getContext()).getTheme();
        findViewById(R.id.ll_privacy).setBackgroundColor(theme.getBackgroundColor());
        ((TextView) findViewById(R.id.tv_title)).setTextColor(theme.getTextColor());
        TextView message = findViewById(R.id.tv_message);
        message.setTextColor(theme.getSecondaryColor());
        // Both names must appear in the message string, and link marks their first occurrences. If
        // a name is missing, indexOf returns -1 and setSpan rejects that start with an exception.
        SpannableString text = new SpannableString(getContext().getString(R.string.privacy_dialog_message));
        link(text, getContext().getString(R.string.privacy_user_agreement), theme, new Runnable() {
            @Override
            public void run() {
                listener.onEulaClick();
            }
        });
        link(text, getContext().getString(R.string.privacy_policy), theme, new Runnable() {
            @Override
            public void run() {
                listener.onPrivacyClick();
            }
        });
        message.setText(text);
        // Without LinkMovementMethod, the text view would not route touches to the clickable
        // spans.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        TextView disagree = findViewById(R.id.tv_disagree);
        disagree.setTextColor(theme.getSecondaryColor());
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
            }
        });
        TextView agree = findViewById(R.id.tv_agree);
        agree.setBackgroundColor(theme.getAccentColor());
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onAgree runs, so the listener already sees it
                // closed.
                dismiss();
                listener.onAgree();
            }
        });
    }

    /**
     * Makes the first occurrence of the name in the text a link in the accent colour.
     */
    private static void link(SpannableString text, String name, final UiTheme theme, final Runnable action) {
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Not calling super skips the default link colour and underline, leaving only the
                // accent colour.
                paint.setColor(theme.getAccentColor());
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
