// Stand-in for TengineKit's FaceDetectInfo (one face found by the face engine): its box.
package com.tenginekit.face;

import android.graphics.Rect;

public class FaceDetectInfo {
    private final int left, top, right, bottom;

    FaceDetectInfo(Rect box) {
        left = box.left;
        top = box.top;
        right = box.right;
        bottom = box.bottom;
    }

    public Rect asRect() {
        return new Rect(left, top, right, bottom);
    }
}
