// Stand-in for NetEase QuickLogin's QuickLoginTokenListener (one-key sign-in: the login token of the device's number).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);
}
