// Stand-in for the China Telecom account SDK's Helper: a reversible byte masking of its own (no cryptography) for cached and sent logs.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Helper {
    private static final int CACHE_SEED = 0x3C;

    private Helper() {
    }

    /** Masks the text for the local log cache; TextCodec.decode and dneulret turn it back. */
    public static String eneulret(String text) {
        return Base64.encodeToString(mask(text.getBytes(StandardCharsets.UTF_8), CACHE_SEED), Base64.NO_WRAP);
    }

    /** Unmasks what eneulret masked (after TextCodec.decode). */
    public static byte[] dneulret(byte[] masked) {
        return mask(masked.clone(), CACHE_SEED);
    }

    /** Masks the text of an upload, keyed by the app's package name. */
    public static String guulam(Context context, String text) {
        return Base64.encodeToString(mask(text.getBytes(StandardCharsets.UTF_8), context.getPackageName().hashCode()), Base64.NO_WRAP);
    }

    /** XOR with a position-dependent byte: applying it twice with the same seed gives the input back. */
    private static byte[] mask(byte[] bytes, int seed) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= (byte) (seed * 31 + i * 131 + 0x5A);
        }
        return bytes;
    }
}
