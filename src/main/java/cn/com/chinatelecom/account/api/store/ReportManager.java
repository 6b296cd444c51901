/*
 * Keeps in-progress report entries in a map keyed by sid and moves finished ones into a pending
 * list or the single most-recent slot, builderTemp. recordResult and appendResult write into these
 * entries. archiveEntry schedules a ReportTask after 8 seconds, and only one is scheduled until
 * uploadPending clears the flag. uploadPending snapshots the held entries as strings, clears them
 * and passes them to LogUploader.submitLogs. The static synchronized methods and the synchronized
 * blocks share the ReportManager.class monitor, so all of them guard the same state.
 */
package cn.com.chinatelecom.account.api.store;

import android.content.Context;

import cn.com.chinatelecom.account.upload.LogUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportManager {
    /**
     * 进行中的 Entry，按 sid 索引
     */
    private static Map reportList = new HashMap();

    /**
     * 获取对应的Entry，不存在时新建
     */
    public synchronized static ReportEntry getEntry(String sid) {
        // A sid that is present but mapped to null also gets a fresh entry, which replaces the
        // null value.
        try {
            ReportEntry result = null;
            if (reportList.containsKey(sid)) {
                result = (ReportEntry) reportList.get(sid);
            }
            if (result == null) {
                result = new ReportEntry(sid);

                reportList.put(sid, result);
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception: the returned entry is not in the map, so setters called
        // on it are never uploaded.
        return new ReportEntry(sid);
    }

    /**
     * 保存状态
     */
    public static void saveLastState(Context context, String state) {
        LogUploader.saveConnectionState(context, state);
    }

    /**
     * An active sid gets only the result string. An archived sid gets every matching pending entry
     * appended with allLog and then result. If allLog is null, archived entries get nothing.
     */
    public synchronized static void appendResult(String sid, JSONObject allLog, String result) {
        try {
            if (reportList.containsKey(sid)) {
                ReportEntry reportInfo = (ReportEntry) reportList.get(sid);
                reportInfo.appendLog(result);
            } else {
                if (pendingList.size() > 0) {
                    for (ReportEntry report : pendingList) {
                        if (report.getSid() != null && report.getSid().equals(sid) && allLog != null) {
                            // This changes the caller's JSONObject. Once the key is gone, later
                            // matches append the same stripped text.
                            allLog.remove("data");
                            report.appendLog(allLog.toString());
                            report.appendLog(result);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近完成的 Entry
     */
    static ReportEntry builderTemp = null;

    /**
     * The finished entry goes to builderTemp and not to pendingList. A second finishEntry before
     * an upload overwrites the first, so only one such entry waits.
     */
    public synchronized static void finishEntry(String uuid) {
        try {
            if (reportList.containsKey(uuid)) {
                builderTemp = (ReportEntry) reportList.get(uuid);
                builderTemp.finish();
                reportList.remove(uuid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录结果
     */
    public static void recordResult(String uuid, JSONObject jsonObject, String step) {
        try {
            // optInt gives 0 when "result" is absent, so a missing result is treated like 0 and no
            // step is recorded.
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            if (result != 0) {
                getEntry(uuid).setResult(result).setMessage(msg).setStep(step);
            } else {
                getEntry(uuid).setResult(result).setMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 等待上报的 Entry
     */
    static List<ReportEntry> pendingList = new ArrayList<>();
    /**
     * This is 1 from the moment archiveEntry commits to scheduling until uploadPending resets it,
     * and 0 otherwise.
     */
    static int timerScheduled = 0;
    private static Timer uploadTimer;

    public static void archiveEntry(String sid) {
        try {
            synchronized (ReportManager.class) {
                if (reportList.containsKey(sid)) {
                    ReportEntry reportInfo = (ReportEntry) reportList.get(sid);
                    reportInfo.finish();
                    pendingList.add(reportInfo);
                    reportList.remove(sid);
                }
                // While an upload is scheduled, newly archived entries only join pendingList and
                // go out with that same upload.
                if (timerScheduled == 1) {
                    return;
                }
                if (pendingList.isEmpty()) {
                    return;
                }
                // The flag is set inside the lock, so only one caller per round gets past this
                // point to create the timer outside it.
                timerScheduled = 1;
            }
            TimerTask task = new ReportTask();
            // The delay is 8000 ms, which is 8 seconds, and gives later archives time to join the
            // batch.
            long delay = 8000L;
            // The previous timer's task has already started, so cancelling that timer only ends
            // its idle thread.
            if (uploadTimer != null) uploadTimer.cancel();
            uploadTimer = new Timer();
            uploadTimer.schedule(task, delay);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报最近完成的和等待中的 Entry，并清空等待列表
     */
    static void uploadPending(Context context) {
        // Returning here leaves pendingList, builderTemp and timerScheduled untouched.
        if (context == null) {
            return;
        }
        try {
            List<String> list = new ArrayList<>();
            // Only the string snapshot is built under the lock. The upload call runs after the
            // lock is released.
            synchronized (ReportManager.class) {
                ReportEntry last = builderTemp;
                if (last != null) {
                    list.add(last.toString());
                    builderTemp = null;
                }
                for (ReportEntry report : pendingList) {
                    list.add(report.toString());
                }
                // Resetting the flag lets the next archiveEntry schedule a new upload.
                timerScheduled = 0;
                pendingList.clear();
            }
            if (list.isEmpty()) {
                return;
            }
            LogUploader.submitLogs(context, list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
