// Stand-in for TengineKit's KitCore (face engine setup): holds the frame and output sizes and the rotation.
package com.tenginekit;

import android.content.Context;

public final class KitCore {
    private static AndroidConfig config;
    private static int rotation;
    private static int outputWidth, outputHeight;

    private KitCore() {
    }

    public static synchronized void init(Context context, AndroidConfig androidConfig) {
        config = androidConfig;
        rotation = 0;
        outputWidth = androidConfig.outputWidth;
        outputHeight = androidConfig.outputHeight;
    }

    public static synchronized void release() {
        config = null;
    }

    /** {inputWidth, inputHeight, rotation, outputWidth, outputHeight}, or null before init / after release. */
    public static synchronized int[] frameSetup() {
        if (config == null) return null;
        return new int[]{config.inputWidth, config.inputHeight, rotation, outputWidth, outputHeight};
    }

    public static final class Camera {
        private Camera() {
        }

        /** The frame is turned by {@code orientation} degrees; face coordinates are given in an outputWidth x outputHeight image. */
        public static void setRotation(int orientation, boolean isScreenRotate, int outputWidth, int outputHeight) {
            synchronized (KitCore.class) {
                rotation = ((orientation % 360) + 360) % 360;
                KitCore.outputWidth = outputWidth;
                KitCore.outputHeight = outputHeight;
            }
        }
    }
}
