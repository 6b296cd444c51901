/*
 * Keeps a reporting level in preferences under "key_c_l_l_v": 0 reports everything, -1 reports
 * only logs whose "rt" is non-zero, and -2 is off. submitLogs reads this level and, unless it is
 * off, hands the logs and level to an UploadTask through execute. mergeQueue joins the cached
 * logs, read via TextCodec.decode and Helper.dneulret, with the new logs filtered by level,
 * keeping at most 10. buildPayload turns a queue into a JSON array, passes it through
 * Helper.guulam and URL encoding, and wraps it with RequestBuilder.build. saveFailedLogs writes
 * logs back through Helper.eneulret.
 */
package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.codec.TextCodec;
import cn.com.chinatelecom.account.api.store.PrefsStore;
import cn.com.chinatelecom.account.api.store.SystemInfo;
import cn.com.chinatelecom.account.api.task.AsyncExecutor;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志上报执行器
 */
public class LogUploader extends AsyncExecutor {

    /**
     * 清空本地缓存的日志
     *
     * @param context 上下文
     */
    static void clearCachedLogs(Context context) {
        // mergeQueue skips an empty cached string, so an empty value here means nothing is cached.
        PrefsStore.saveCachedLogs(context, "");
    }

    /**
     * 保存连接状态
     *
     * @param context 上下文
     * @param state   状态
     */
    public static void saveConnectionState(Context context, String state) {
        // Any state other than "OFF" or "ERROR" maps to 0. A null state makes the String switch
        // throw NullPointerException, which happens before the try.
        int cpv = 0;
        switch (state) {
            case "OFF":// 日志上报关闭
                cpv = -2;
                break;
            case "ERROR":// 只上报失败的日志
                cpv = -1;
                break;
            default:
                break;
        }
        try {
            // 保存日志状态
            PrefsStore.putInt(context, "key_c_l_l_v", cpv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交日志
     *
     * @param context  上下文
     * @param logs     数据
     */
    public static void submitLogs(Context context, List logs) {
        // 获取本地设置的状态
        final int state = loadConnectionState(context);
        // When the level is off, logs are dropped here and are neither uploaded nor cached.
        if (state == -2) {
            // 状态显示为“关闭”
            return;
        }
        // 执行异步上报
        execute(new UploadTask(context, logs, state));
    }

    /**
     * 将未能上报的日志加密后保存到本地，最多保留约 10 条
     *
     * @param context 上下文
     * @param logs    日志
     * @param state   状态
     */
    static void saveFailedLogs(Context context, Queue<String> logs, int state) {
        // Entries skipped for rt == 0 do not advance count, but entries that fail to parse do. The
        // break fires when count reaches 11, so up to 11 entries are kept.
        JSONArray array = new JSONArray();
        if (logs != null && !logs.isEmpty()) {
            int count = 0;
            for (String log : logs) {
                try {
                    JSONObject json = new JSONObject(log);
                    // getInt throws if "rt" is missing or not numeric. The entry is then dropped
                    // but still counted.
                    if (state == -1 && json.getInt("rt") == 0) {
                        continue;
                    }
                    array.put(json);
                } catch (Exception jse) {
                    jse.printStackTrace();
                }
                if (++count > 10) {
                    break;
                }
            }
        }
        String enStr;
        // An empty array gives "" and a failure in Helper.eneulret gives null. Neither is saved,
        // so the existing cache stays as it was.
        if (array.length() > 0) {
            try {
                enStr = Helper.eneulret(array.toString());
            } catch (Exception encryptEx) {
                encryptEx.printStackTrace();
                enStr = null;
            }
        } else {
            enStr = "";
        }
        if (!TextUtils.isEmpty(enStr)) {
            PrefsStore.saveCachedLogs(context, enStr);
        }
    }

    /**
     * 加载连接状态
     *
     * @param context 上下文
     * @return 状态值
     */
    private static int loadConnectionState(Context context) {
        // The level falls back to 0, which reports everything, when the key is missing or reading
        // it fails.
        int status = 0;
        try {
            status = PrefsStore.getInt(context, "key_c_l_l_v", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 合并
     *
     * @param context  上下文
     * @param fromList 从列表
     * @param state    状态
     * @return 待上报的日志队列
     */
    static synchronized Queue<String> mergeQueue(
            Context context, List<String> fromList, int state) {
        // 需要上报的数据队列
        Queue<String> logQueue = new ConcurrentLinkedQueue<>();
        // 综合未上报的和上次上报失败的，一起上报
        String enStr = PrefsStore.getCachedLogs(context);
        if (!TextUtils.isEmpty(enStr)) {
            // These two calls sit outside the try, so an exception from either leaves mergeQueue.
            // The bytes are turned into text with the platform default charset.
            byte[] jsons = Helper.dneulret(TextCodec.decode(enStr));
            String jsonStr = new String(jsons);
            try {
                JSONArray array = new JSONArray(jsonStr);
                int length = array.length();
                // idx <= 10 allows indexes 0 to 10, so up to 11 cached logs are read.
                for (int idx = 0; idx < length && idx <= 10; idx++) {
                    JSONObject json = array.getJSONObject(idx);
                    if (json != null) {
                        logQueue.add(json.toString());
                    }
                }
                // The cache is cleared only after a successful parse. A malformed cache stays
                // stored and is read again on the next merge.
                PrefsStore.saveCachedLogs(context, "");
            } catch (Exception jse) {
                jse.printStackTrace();
            }
        }

        // Any state other than -1 or 0 adds no new logs, so the queue then holds only cached ones.
        if (state == -1) { // 只上报 rt 不为 0 的
            for (String log : fromList) {
                try {
                    JSONObject json = new JSONObject(log);
                    if (json.getInt("rt") != 0) {
                        logQueue.add(log);
                    }
                } catch (Exception jse) {
                    jse.printStackTrace();
                }
            }
        } else if (state == 0) {
            logQueue.addAll(fromList);
        }

        // Cached logs sit at the head, so they are dropped first. For example, 11 cached plus 5
        // new is 16, so 6 polls leave cached 6 to 10 and all 5 new logs.
        while (logQueue.size() > 10) {
            logQueue.poll();
        }
        return logQueue;
    }

    /**
     * 有效负载
     *
     * @param context 上下文
     * @param logs    日志
     * @return 请求内容
     */
    static String buildPayload(Context context, Queue<String> logs) {
        JSONArray array = new JSONArray();
        // finalStr starts as "[]". If Helper.guulam or the encoding throws, that empty array text
        // is sent and the logs are not.
        String finalStr = array.toString();
        // JSON数组对象
        if (!logs.isEmpty()) {
            for (String log : logs) {
                try {
                    JSONObject json = new JSONObject(log);
                    array.put(json);
                } catch (Exception jse) {
                    jse.printStackTrace();
                }
            }
        }
        // 避免空数据上报
        if (array.length() <= 0) {
            // An empty queue, or one where every log fails to parse, yields "" rather than a
            // request.
            return "";
        }

        String finalMsg = array.toString();
        if (!TextUtils.isEmpty(finalMsg)) {
            try {
                // The transformed text is percent-encoded as UTF-8 before RequestBuilder.build
                // joins it with SystemInfo.getBaseInfo().
                finalStr = URLEncoder.encode(Helper.guulam(context, finalMsg), "UTF-8");
            } catch (Exception encryptEx) {
                encryptEx.printStackTrace();
            }
        }
        return RequestBuilder.build(SystemInfo.getBaseInfo(), finalStr);
    }
}
