// Stand-in for NetEase QuickLogin's UnifyUiConfig (look of the one-key sign-in screen): keeps what the builder is given.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Holds only a few of the real NetEase configuration's many settings, and the real builder has far
 * more setters than these eight.
 */
public class UnifyUiConfig {
    public final Drawable loginBtnBackgroundDrawable;
    public final int privacyTopYOffset, privacyMarginRight, privacyMarginLeft, loginBtnTextColor, maskNumberDpSize;
    public final String privacyTextStart;
    public final boolean privacyState;

    private UnifyUiConfig(Builder b) {
        loginBtnBackgroundDrawable = b.loginBtnBackgroundDrawable;
        privacyTopYOffset = b.privacyTopYOffset;
        privacyMarginRight = b.privacyMarginRight;
        privacyMarginLeft = b.privacyMarginLeft;
        loginBtnTextColor = b.loginBtnTextColor;
        maskNumberDpSize = b.maskNumberDpSize;
        privacyTextStart = b.privacyTextStart;
        privacyState = b.privacyState;
    }

    public static class Builder {
        private Drawable loginBtnBackgroundDrawable;
        private int privacyTopYOffset, privacyMarginRight, privacyMarginLeft, loginBtnTextColor, maskNumberDpSize;
        private String privacyTextStart;
        private boolean privacyState;

        public Builder setLoginBtnBackgroundDrawable(Drawable drawable) {
            loginBtnBackgroundDrawable = drawable;
            return this;
        }

        public Builder setPrivacyTopYOffset(int offset) {
            privacyTopYOffset = offset;
            return this;
        }

        public Builder setPrivacyMarginRight(int margin) {
            privacyMarginRight = margin;
            return this;
        }

        public Builder setPrivacyMarginLeft(int margin) {
            privacyMarginLeft = margin;
            return this;
        }

        public Builder setPrivacyTextStart(String text) {
            privacyTextStart = text;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            loginBtnTextColor = color;
            return this;
        }

        public Builder setMaskNumberDpSize(int size) {
            maskNumberDpSize = size;
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
