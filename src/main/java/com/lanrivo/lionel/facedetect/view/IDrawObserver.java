package com.lanrivo.lionel.facedetect.view;

import android.graphics.Rect;
import android.util.Pair;

import com.tenginekit.model.TenginekitPoint;

import java.util.List;

/** Receives the detected faces: each face's landmarks with its box. */
public interface IDrawObserver {
    void receiveFaceInfo(List<Pair<List<TenginekitPoint>, Rect>> info);
}
