// Stand-in for the China Telecom account SDK's TextCodec: the text form of masked bytes (Base64) back to bytes.
package cn.com.chinatelecom.account.api.codec;

import android.util.Base64;

public final class TextCodec {
    private TextCodec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
