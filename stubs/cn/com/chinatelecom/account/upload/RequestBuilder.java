// Stand-in for the China Telecom account SDK's RequestBuilder: the form body of a log upload.
package cn.com.chinatelecom.account.upload;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class RequestBuilder {
    private RequestBuilder() {
    }

    /** The device facts as form fields, then data (already URL-encoded by the caller). */
    public static String build(Map<String, String> baseInfo, String data) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : baseInfo.entrySet()) {
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.append("data=").append(data).toString();
    }
}
