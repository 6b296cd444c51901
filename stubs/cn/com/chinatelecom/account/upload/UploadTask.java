// Stand-in for the China Telecom account SDK's UploadTask: merges cached and new logs, sends them, and caches them again when sending fails.
package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;

public class UploadTask implements Runnable {
    /** Sends one request body; true when the log server took it. */
    public interface Sender {
        boolean send(String body) throws Exception;
    }

    /** Posts the form to the account log server. */
    public static volatile Sender sender = body -> {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://api.account-log.example/log/upload").openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return conn.getResponseCode() / 100 == 2;
        } finally {
            conn.disconnect();
        }
    };

    private final Context context;
    private final List<String> logs;
    private final int state;

    public UploadTask(Context context, List<String> logs, int state) {
        this.context = context;
        this.logs = logs;
        this.state = state;
    }

    @Override
    public void run() {
        Queue<String> queue = LogUploader.mergeQueue(context, logs, state);
        String body = LogUploader.buildPayload(context, queue);
        if (TextUtils.isEmpty(body)) return;
        boolean sent;
        try {
            sent = sender.send(body);
        } catch (Exception e) {
            e.printStackTrace();
            sent = false;
        }
        if (!sent) LogUploader.saveFailedLogs(context, queue, state);
    }
}
