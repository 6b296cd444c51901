// Stand-in for the China Telecom account SDK's PrefsStore: its SharedPreferences (cached logs, settings).
package cn.com.chinatelecom.account.api.store;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private static final String FILE = "ct_account_store";
    private static final String KEY_CACHED_LOGS = "key_cached_logs";
    private static volatile Context appContext;

    private PrefsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveCachedLogs(Context context, String logs) {
        prefs(context).edit().putString(KEY_CACHED_LOGS, logs).apply();
    }

    public static String getCachedLogs(Context context) {
        return prefs(context).getString(KEY_CACHED_LOGS, "");
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /** The application context last seen here, else the running application, else null. */
    static Context context() {
        if (appContext != null) return appContext;
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
