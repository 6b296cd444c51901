// Stand-in for TengineKit's FaceLandmarkInfo (212 landmarks of one face), laid out over the face box.
package com.tenginekit.face;

import android.graphics.Rect;

import com.tenginekit.model.TenginekitPoint;

import java.util.ArrayList;
import java.util.List;

public class FaceLandmarkInfo {
    public List<TenginekitPoint> landmarks;

    /** Positions as fractions of the box (x, y); indices not listed lie on the face outline. */
    private static final float[][] PARTS = new float[212][];

    static {
        put(76, .35f, .30f);   // eyebrow, left inner
        put(92, .65f, .30f);   // eyebrow, right inner
        put(169, .50f, .50f);  // face centre
        put(2, .55f, .40f);    // nose bridge, right
        put(34, .45f, .40f);   // nose bridge, left
        put(48, .58f, .58f);   // nose side, right
        put(65, .42f, .58f);   // nose side, left
        put(172, .50f, .60f);  // nose tip
        put(177, .56f, .62f);  // nose wing, right
        put(179, .50f, .66f);  // below the nose tip
        for (int i = 0; i < 16; i++) {
            double a = 2 * Math.PI * i / 16;
            put(101 + i, (float) (.33 + .08 * Math.cos(a)), (float) (.40 + .03 * Math.sin(a)));  // left eye
            put(117 + i, (float) (.67 + .08 * Math.cos(a)), (float) (.40 + .03 * Math.sin(a)));  // right eye
        }
        for (int i = 0; i < 32; i++) {
            double a = 2 * Math.PI * i / 32;
            put(180 + i, (float) (.50 + .14 * Math.cos(a)), (float) (.78 + .05 * Math.sin(a)));  // mouth
        }
        for (int i = 0; i < 212; i++) {
            if (PARTS[i] == null) {
                double a = 2 * Math.PI * i / 212;
                put(i, (float) (.5 + .48 * Math.cos(a)), (float) (.5 + .48 * Math.sin(a)));
            }
        }
    }

    private static void put(int index, float x, float y) {
        PARTS[index] = new float[]{x, y};
    }

    FaceLandmarkInfo(Rect box) {
        landmarks = new ArrayList<>(212);
        for (float[] p : PARTS) {
            landmarks.add(new TenginekitPoint(box.left + p[0] * box.width(), box.top + p[1] * box.height()));
        }
    }
}
