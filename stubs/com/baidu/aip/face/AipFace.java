// Stand-in for Baidu's AipFace (face cloud, unreachable here): answers detect from the decoded image, each clearly brighter region being one face.
package com.baidu.aip.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AipFace {
    private static final String[] EMOTIONS = {"neutral", "happy", "sad", "angry", "surprise", "fear", "disgust", "pouty", "grimace"};

    private final String appId;
    private int connectionTimeout, socketTimeout;

    /**
     * apiKey and secretKey are ignored in this stub, while Baidu's client uses them to
     * authenticate its requests to the face service.
     */
    public AipFace(String appId, String apiKey, String secretKey) {
        this.appId = appId;
    }

    /**
     * The two timeouts are stored but never read, because this stub makes no network call; Baidu's
     * client applies them to its HTTP requests.
     */
    public void setConnectionTimeoutInMillis(int timeout) {
        connectionTimeout = timeout;
    }

    public void setSocketTimeoutInMillis(int timeout) {
        socketTimeout = timeout;
    }

    /**
     * Answers locally from the image's brightness instead of calling Baidu's face service, so
     * face_probability is always 1 and emotion comes from bright bands, not from a model. Only
     * BASE64 images are read here; Baidu also accepts URL and FACE_TOKEN, which this stub answers
     * with 222203.
     */
    public JSONObject detect(String image, String imageType, HashMap<String, String> options) {
        try {
            Bitmap bitmap = null;
            if ("BASE64".equals(imageType) && image != null) {
                try {
                    byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IllegalArgumentException ignored) {
                    // not Base64: answered as an image that fails the check
                }
            }
            if (bitmap == null) return error(222203, "image check fail");
            List<Rect> faces = brightRegions(bitmap);
            if (faces.isEmpty()) return error(222202, "pic not has face");
            faces.sort((a, b) -> b.width() * b.height() - a.width() * a.height());
            int max = parseInt(options == null ? null : options.get("max_face_num"), 1);
            boolean emotion = options != null && options.get("face_field") != null && options.get("face_field").contains("emotion");
            JSONArray list = new JSONArray();
            for (Rect r : faces.subList(0, Math.max(1, Math.min(max, faces.size())))) {
                JSONObject face = new JSONObject()
                        .put("face_token", UUID.nameUUIDFromBytes((appId + r + image.length()).getBytes()).toString().replace("-", ""))
                        .put("location", new JSONObject().put("left", r.left).put("top", r.top)
                                .put("width", r.width()).put("height", r.height()).put("rotation", 0))
                        .put("face_probability", 1);
                if (emotion) face.put("emotion", emotionOf(bitmap, r));
                list.put(face);
            }
            return answer(0, "SUCCESS").put("result", new JSONObject().put("face_num", list.length()).put("face_list", list));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_msg", msg)
                .put("log_id", System.nanoTime() & 0x7fffffffffffL).put("timestamp", System.currentTimeMillis() / 1000).put("cached", 0);
    }

    private JSONObject error(int code, String msg) throws JSONException {
        return answer(code, msg).put("result", JSONObject.NULL);
    }

    /** The face cut into one band per emotion, top to bottom: the brightest band (against the face's mean) names it. */
    private static JSONObject emotionOf(Bitmap bitmap, Rect r) throws JSONException {
        int n = EMOTIONS.length;
        double[] band = new double[n];
        int[] count = new int[n];
        double total = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                int b = luma(bitmap.getPixel(x, y));
                int i = (y - r.top) * n / r.height();
                band[i] += b;
                count[i]++;
                total += b;
            }
        }
        double mean = total / (r.width() * r.height()), norm = 0, best = -1;
        int type = 0;
        for (int i = 0; i < n; i++) {
            band[i] = Math.exp(((count[i] == 0 ? mean : band[i] / count[i]) - mean) / 32.0);
            norm += band[i];
            if (band[i] > best) {
                best = band[i];
                type = i;
            }
        }
        return new JSONObject().put("type", EMOTIONS[type]).put("probability", Math.round(best / norm * 1000) / 1000.0);
    }

    private static int luma(int argb) {
        return (Color.red(argb) * 299 + Color.green(argb) * 587 + Color.blue(argb) * 114) / 1000;
    }

    /** Connected components of the clearly bright cells of a downsampled brightness grid, in image pixels. */
    private static List<Rect> brightRegions(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cell = Math.max(1, Math.max(w, h) / 64), gw = w / cell, gh = h / cell;
        List<Rect> found = new ArrayList<>();
        if (gw == 0 || gh == 0) return found;
        int[] mean = new int[gw * gh];
        int[] row = new int[w];
        for (int y = 0; y < gh * cell; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < gw * cell; x++) mean[(y / cell) * gw + x / cell] += luma(row[x]);
        }
        int min = 255, max = 0;
        for (int i = 0; i < mean.length; i++) {
            mean[i] /= cell * cell;
            min = Math.min(min, mean[i]);
            max = Math.max(max, mean[i]);
        }
        if (max - min < 48) return found;
        int threshold = (min + max) / 2, minCells = Math.max(4, gw * gh / 256);
        boolean[] seen = new boolean[mean.length];
        int[] stack = new int[mean.length];
        for (int start = 0; start < mean.length; start++) {
            if (seen[start] || mean[start] <= threshold) continue;
            int top = 0, count = 0, x0 = gw, y0 = gh, x1 = -1, y1 = -1;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int c = stack[--top], cx = c % gw, cy = c / gw;
                count++;
                x0 = Math.min(x0, cx);
                y0 = Math.min(y0, cy);
                x1 = Math.max(x1, cx);
                y1 = Math.max(y1, cy);
                int[] next = {cx > 0 ? c - 1 : -1, cx < gw - 1 ? c + 1 : -1, cy > 0 ? c - gw : -1, cy < gh - 1 ? c + gw : -1};
                for (int m : next) {
                    if (m >= 0 && !seen[m] && mean[m] > threshold) {
                        seen[m] = true;
                        stack[top++] = m;
                    }
                }
            }
            if (count >= minCells && x1 > x0 && y1 > y0) found.add(new Rect(x0 * cell, y0 * cell, (x1 + 1) * cell, (y1 + 1) * cell));
        }
        return found;
    }
}
