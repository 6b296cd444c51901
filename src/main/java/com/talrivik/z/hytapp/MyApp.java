/*
 * Application subclass that, on start, keeps a static reference to itself, opens the database
 * manager, touches the API client and registers with the WeChat SDK. It then starts prefetching
 * the phone number for one-tap login. prefetch configures the QuickLogin login screen and fills
 * preMobileNumber and prefetchResult only from the listener's success callback. Until that
 * callback runs, getMobileNumber returns null and prefetchResult is false.
 */
package com.talrivik.z.hytapp;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.valvirel.dblib.DBManager;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApp extends Application {
    public static final String BusinessId = "YOUR_BUSINESS_ID";
    private static MyApp app;
    public static String errorMsg = "";
    private IWXAPI api;
    private DBManager mDbManager;
    private QuickLogin quickLogin;
    private String preMobileNumber;
    public boolean prefetchResult;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getApp already works for any code run during the rest of onCreate.
        app = this;
        mDbManager = DBManager.Companion.getInstance(this);

        //初始化网络
        ApiClient client = ApiClient.INSTANCE;
        registerWechat();
        prefetch();

    }

    public void prefetch() {
        // Each call replaces quickLogin with the instance from QuickLogin.getInstance and then
        // applies the UI config below before the prefetch starts.
        quickLogin = QuickLogin.getInstance(this, BusinessId);

        UnifyUiConfig config = new UnifyUiConfig.Builder()
                .setLoginBtnBackgroundDrawable(getDrawable(R.drawable.ic_login_bg))
                .setPrivacyTopYOffset(300)
                .setPrivacyMarginRight(20)
                .setPrivacyMarginLeft(20)
                .setPrivacyTextStart("登录即同意")
                .setPrivacyState(false)
                .setLoginBtnTextColor(Color.WHITE)
                .setMaskNumberDpSize(20)
                .build(MyApp.this);
        quickLogin.setUnifyUiConfig(config);

        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                prefetchResult = true;
                preMobileNumber = mobileNumber;
                Log.d("EZ", "onGetMobileNumberSuccess: --->" + mobileNumber);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                // On failure only errorMsg changes. prefetchResult and preMobileNumber keep
                // whatever values an earlier success left.
                Log.d("EZ", "onGetMobileNumberError: --->" + msg);
                errorMsg = msg;
                ToastUtils.showShort(msg);
            }
        });
    }

    public String getMobileNumber() {
        return preMobileNumber;
    }

    public QuickLogin getQuickLogin() {
        return quickLogin;
    }


    /**
     * Synchronized so that concurrent first calls cannot both pass the null check; normally
     * onCreate has already set the field.
     */
    public synchronized DBManager getDbManager() {
        if (mDbManager == null) {
            mDbManager = DBManager.Companion.getInstance(this);
        }
        return mDbManager;
    }

    public static MyApp getApp() {
        return app;
    }

    private void registerWechat() {
        // The same app id is passed to createWXAPI, registerApp and the receiver below. The
        // receiver registers it again each time the refresh broadcast arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
