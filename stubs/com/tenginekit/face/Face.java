// Stand-in for TengineKit's Face (face engine): each separate region of the NV21 frame's luma plane that is clearly brighter than the rest is one face.
package com.tenginekit.face;

import android.graphics.Rect;

import com.tenginekit.KitCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Detection reads only the luma plane. KitCore.frameSetup supplies the frame size, the rotation
 * and the output size. brightRegions averages square cells of max(width, height)/64 pixels and
 * flood-fills 4-connected cells brighter than the midpoint between the darkest and brightest cell.
 * toOutput then turns and scales each box. The result is empty before KitCore.init or when the
 * buffer is shorter than width x height. Landmarks are fixed positions inside each box, not found
 * in the image.
 */
public final class Face {
    /** Brightest and darkest cells must differ by this much for anything to count as brighter. */
    private static final int MIN_CONTRAST = 48;

    private Face() {
    }

    public static FaceDetect detect(byte[] nv21) {
        int[] setup = KitCore.frameSetup();
        List<Rect> boxes = new ArrayList<>();
        if (setup != null && nv21 != null && setup[0] > 0 && setup[1] > 0 && nv21.length >= setup[0] * setup[1]) {
            for (Rect r : brightRegions(nv21, setup[0], setup[1])) {
                boxes.add(toOutput(r, setup[0], setup[1], setup[2], setup[3], setup[4]));
            }
        }
        return new FaceDetect(boxes);
    }

    /** Connected components of the bright cells of a downsampled luma grid, in pixels of the frame. */
    private static List<Rect> brightRegions(byte[] luma, int w, int h) {
        int cell = Math.max(1, Math.max(w, h) / 64);
        int gw = w / cell, gh = h / cell;
        List<Rect> found = new ArrayList<>();
        if (gw == 0 || gh == 0) return found;
        int[] mean = new int[gw * gh];
        int min = 255, max = 0;
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                int sum = 0;
                for (int y = gy * cell; y < (gy + 1) * cell; y++) {
                    for (int x = gx * cell; x < (gx + 1) * cell; x++) sum += luma[y * w + x] & 0xFF;
                }
                int m = sum / (cell * cell);
                mean[gy * gw + gx] = m;
                min = Math.min(min, m);
                max = Math.max(max, m);
            }
        }
        if (max - min < MIN_CONTRAST) return found;
        int threshold = (min + max) / 2;
        int minCells = Math.max(4, gw * gh / 256);
        boolean[] seen = new boolean[gw * gh];
        int[] stack = new int[gw * gh];
        for (int start = 0; start < seen.length; start++) {
            if (seen[start] || mean[start] <= threshold) continue;
            int top = 0, count = 0;
            int x0 = gw, y0 = gh, x1 = -1, y1 = -1;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int c = stack[--top];
                int cx = c % gw, cy = c / gw;
                count++;
                x0 = Math.min(x0, cx);
                y0 = Math.min(y0, cy);
                x1 = Math.max(x1, cx);
                y1 = Math.max(y1, cy);
                int[] next = {cx > 0 ? c - 1 : -1, cx < gw - 1 ? c + 1 : -1, cy > 0 ? c - gw : -1, cy < gh - 1 ? c + gw : -1};
                for (int n : next) {
                    if (n >= 0 && !seen[n] && mean[n] > threshold) {
                        seen[n] = true;
                        stack[top++] = n;
                    }
                }
            }
            if (count >= minCells && x1 > x0 && y1 > y0) {
                found.add(new Rect(x0 * cell, y0 * cell, (x1 + 1) * cell, (y1 + 1) * cell));
            }
        }
        return found;
    }

    /** Turns a box of the w x h frame by the rotation and scales it to the output image (when one is set). */
    private static Rect toOutput(Rect r, int w, int h, int rotation, int outW, int outH) {
        Rect t;
        int rw = w, rh = h;
        switch (rotation) {
            case 90:
                t = new Rect(h - r.bottom, r.left, h - r.top, r.right);
                rw = h;
                rh = w;
                break;
            case 180:
                t = new Rect(w - r.right, h - r.bottom, w - r.left, h - r.top);
                break;
            case 270:
                t = new Rect(r.top, w - r.right, r.bottom, w - r.left);
                rw = h;
                rh = w;
                break;
            default:
                t = new Rect(r);
        }
        if (outW <= 0 || outH <= 0) return t;
        float sx = outW / (float) rw, sy = outH / (float) rh;
        return new Rect(Math.round(t.left * sx), Math.round(t.top * sy), Math.round(t.right * sx), Math.round(t.bottom * sy));
    }

    public static class FaceDetect {
        private final List<FaceDetectInfo> detectInfos = new ArrayList<>();
        private final List<FaceLandmarkInfo> landmarkInfos = new ArrayList<>();

        FaceDetect(List<Rect> boxes) {
            for (Rect box : boxes) {
                detectInfos.add(new FaceDetectInfo(box));
                landmarkInfos.add(new FaceLandmarkInfo(box));
            }
        }

        public int getFaceCount() {
            return detectInfos.size();
        }

        public List<FaceDetectInfo> getDetectInfos() {
            return new ArrayList<>(detectInfos);
        }

        public List<FaceLandmarkInfo> landmark2d() {
            return new ArrayList<>(landmarkInfos);
        }
    }
}
