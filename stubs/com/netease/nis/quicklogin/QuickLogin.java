// Stand-in for NetEase QuickLogin (one-key sign-in): reads the device's own number from TelephonyManager.
package com.netease.nis.quicklogin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    /** The access code handed out by onePass is this prefix followed by the device's number. */
    private static final String ACCESS_CODE_PREFIX = "oneKey:";

    private static QuickLogin instance;

    private final Context context;
    private final String businessId;
    private UnifyUiConfig unifyUiConfig;

    private QuickLogin(Context context, String businessId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null || !instance.businessId.equals(businessId) || instance.context != context.getApplicationContext()) {
            instance = new QuickLogin(context, businessId);
        }
        return instance;
    }

    /**
     * The config is only stored: this stub shows no sign-in screen, while the SDK styles its
     * authorization page with it.
     */
    public void setUnifyUiConfig(UnifyUiConfig config) {
        unifyUiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number;
        try {
            number = deviceNumber();
        } catch (IllegalStateException e) {
            listener.onGetMobileNumberError(newToken(null), e.getMessage());
            return;
        }
        listener.onGetMobileNumberSuccess(newToken(number), number.substring(0, 3) + "****" + number.substring(number.length() - 4));
    }

    /** One-key login: a login token for the device's own number. */
    public void onePass(QuickLoginTokenListener listener) {
        String number;
        try {
            number = deviceNumber();
        } catch (IllegalStateException e) {
            listener.onGetTokenError(newToken(null), e.getMessage());
            return;
        }
        // Here the access code is the prefix plus the plain number, whereas the SDK's code comes
        // from the carrier and does not reveal the number.
        listener.onGetTokenSuccess(newToken(number), ACCESS_CODE_PREFIX + number);
    }

    /** The SIM's own number (a leading 86 country code dropped); without one, the reason as the exception's message. */
    private String deviceNumber() {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("未获得读取手机状态权限");
        }
        String line;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            line = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            throw new IllegalStateException("未获得读取手机状态权限");
        }
        String digits = line == null ? "" : line.replaceAll("\\D", "");
        if (digits.length() > 11 && digits.startsWith("86")) digits = digits.substring(digits.length() - 11);
        if (digits.length() < 7) {
            throw new IllegalStateException("未获取到本机号码");
        }
        return digits;
    }

    private String newToken(String number) {
        return UUID.nameUUIDFromBytes((businessId + ":" + number + ":" + System.nanoTime()).getBytes()).toString().replace("-", "");
    }
}
