// Stand-in for the China Telecom account SDK's ReportEntry: one sign-in attempt's log (result, message, step, times, appended logs) as JSON.
package cn.com.chinatelecom.account.api.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry {
    private final String sid;
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private int result;
    private String message = "";
    private String step = "";
    private final JSONArray logs = new JSONArray();

    public ReportEntry(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public synchronized void appendLog(String log) {
        logs.put(log);
    }

    public synchronized ReportEntry setResult(int result) {
        this.result = result;
        return this;
    }

    public synchronized ReportEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public synchronized ReportEntry setStep(String step) {
        this.step = step;
        return this;
    }

    public synchronized void finish() {
        endTime = System.currentTimeMillis();
    }

    /** The entry as JSON; rt is the result (0 = success). */
    @Override
    public synchronized String toString() {
        try {
            return new JSONObject().put("sid", sid).put("rt", result).put("msg", message).put("step", step)
                    .put("st", startTime).put("et", endTime).put("logs", logs).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
