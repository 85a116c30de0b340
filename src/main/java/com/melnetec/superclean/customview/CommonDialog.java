/*
 * Themed two-button dialog whose layout is inflated in the constructor, so the chainable setters
 * can run before show. Colours come from the shared UiThemeManager theme at construction time. The
 * buttons only forward to the DialogActionListener and never dismiss, leaving that to the
 * listener.
 */
package com.melnetec.superclean.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.util.UiTheme;
import com.common.android.library_common.util.UiThemeManager;
import com.melnetec.superclean.R;

/**
 * 通用弹窗：标题、内容、广告位、取消与确定
 */
public class CommonDialog extends Dialog {
    private DialogActionListener listener;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        UiTheme theme = UiThemeManager.getInstance(context).getTheme();
        findViewById(R.id.ll_dialog).setBackgroundColor(theme.getBackgroundColor());
        ((TextView) findViewById(R.id.tv_title)).setTextColor(theme.getTextColor());
        ((TextView) findViewById(R.id.tv_message)).setTextColor(theme.getSecondaryColor());
        ((TextView) findViewById(R.id.tv_cancel)).setTextColor(theme.getSecondaryColor());
        findViewById(R.id.tv_confirm).setBackgroundColor(theme.getAccentColor());
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not checked for null, so setOnActionListener must be called
                // before either button can be tapped.
                listener.onCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the layout's
     * title view changes rather than the window title.
     */
    public CommonDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        return this;
    }

    public CommonDialog setCancelText(String text) {
        ((TextView) findViewById(R.id.tv_cancel)).setText(text);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(text);
        return this;
    }

    public CommonDialog setOnActionListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The ad container, tagged with the slot whose ad it shows.
     */
    public ViewGroup getAdContainer(String slot) {
        ViewGroup container = findViewById(R.id.fl_ad);
        // Every call returns the same container and replaces its tag, so only the latest slot
        // stays recorded.
        container.setTag(slot);
        return container;
    }
}
