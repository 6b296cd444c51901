// Stand-in for TengineKit's TenginekitPoint (a landmark point of the face engine).
package com.tenginekit.model;

public class TenginekitPoint {
    public float X;
    public float Y;

    public TenginekitPoint(float x, float y) {
        X = x;
        Y = y;
    }
}
