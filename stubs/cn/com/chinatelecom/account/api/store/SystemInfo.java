// Stand-in for the China Telecom account SDK's SystemInfo: the device facts sent with each log upload.
package cn.com.chinatelecom.account.api.store;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SystemInfo {
    private SystemInfo() {
    }

    public static Map<String, String> getBaseInfo() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("ts", String.valueOf(System.currentTimeMillis()));
        return info;
    }
}
