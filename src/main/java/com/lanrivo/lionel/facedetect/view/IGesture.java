package com.lanrivo.lionel.facedetect.view;

import android.view.ScaleGestureDetector;

/** A view that hands its touch events to the given scale gesture detector. */
public interface IGesture {
    void setGesture(ScaleGestureDetector gesture);
}
