// Stand-in for TengineKit's AndroidConfig (face engine settings): keeps the image sizes it is given.
package com.tenginekit;

import java.util.EnumSet;

public class AndroidConfig {
    public enum Func { BlazeFace, Landmark }

    final EnumSet<Func> funcs = EnumSet.noneOf(Func.class);
    boolean cameraMode;
    int inputWidth, inputHeight, outputWidth, outputHeight;

    public static AndroidConfig create() {
        return new AndroidConfig();
    }

    public AndroidConfig setCameraMode() {
        cameraMode = true;
        return this;
    }

    public AndroidConfig openFunc(Func func) {
        funcs.add(func);
        return this;
    }

    /** The default input format is NV21. */
    public AndroidConfig setDefaultInputImageFormat() {
        return this;
    }

    public AndroidConfig setInputImageSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        return this;
    }

    public AndroidConfig setOutputImageSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        return this;
    }
}
