// Stand-in for NetEase QuickLogin's QuickLoginPreMobileListener (one-key sign-in: the prefetched masked number).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
