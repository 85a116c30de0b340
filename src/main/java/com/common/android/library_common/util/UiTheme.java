/*
 * Holds resolved colour values and icon resource ids, and only Builder writes them. Each colour
 * resource is resolved through the context at set time, so later resource changes do not reach a
 * built theme.
 */
package com.common.android.library_common.util;

import android.content.Context;

/**
 * 界面主题：颜色为已解析的色值，图标为资源 id
 */
public class UiTheme {
    private int backgroundColor;
    private int textColor;
    private int secondaryColor;
    private int accentColor;
    private int errorIcon;
    private int infoIcon;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    /**
     * Takes colour resource ids and resolves them against the given context.
     */
    public static class Builder {
        private final Context context;
        /**
         * Every setter writes into this one instance and build returns it unchanged. Setters
         * called after build therefore still change the returned theme, and unset colours stay 0.
         */
        private final UiTheme theme = new UiTheme();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundColor(int colorRes) {
            // Context.getColor needs API 23 or later. It throws Resources.NotFoundException for an
            // id that is not a colour resource.
            theme.backgroundColor = context.getColor(colorRes);
            return this;
        }

        public Builder setTextColor(int colorRes) {
            theme.textColor = context.getColor(colorRes);
            return this;
        }

        public Builder setSecondaryColor(int colorRes) {
            theme.secondaryColor = context.getColor(colorRes);
            return this;
        }

        public Builder setAccentColor(int colorRes) {
            theme.accentColor = context.getColor(colorRes);
            return this;
        }

        public Builder setErrorIcon(int drawableRes) {
            theme.errorIcon = drawableRes;
            return this;
        }

        public Builder setInfoIcon(int drawableRes) {
            theme.infoIcon = drawableRes;
            return this;
        }

        public UiTheme build() {
            return theme;
        }
    }
}
