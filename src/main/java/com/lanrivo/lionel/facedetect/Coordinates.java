/*
 * Keeps the screen rectangles of histogram views under string tags and derives an anchor point
 * from one corner of each, shifted by overLayViewMargin on both axes. Rectangles arrive through
 * FaceDetectManager.subscribeHistogramData. EHistogramStyle maps each of its four tags to a corner
 * rule and yields null until a rectangle for that tag is saved.
 */
package com.lanrivo.lionel.facedetect;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;

public class Coordinates {
    private static final Coordinates ourInstance = new Coordinates();
    /**
     * Static and shared by every lookup; a later save under the same tag replaces the earlier
     * rectangle.
     */
    private static HashMap<String, Rect> cMap = new HashMap<>();
    public static int overLayViewMargin = 0;
    public static Coordinates getInstance() {
        return ourInstance;
    }

    private Coordinates() {
    }

    void saveCoordinate(String tag, Rect rect) {
        cMap.put(tag, rect);
    }

    public Point getCoordinate(String tag) {
        return EHistogramStyle.getInstance(tag).getCoordinate();
    }

    public Point getCoordinate(EHistogramStyle eHistogramStyle) {
        return eHistogramStyle.getCoordinate();
    }

    /**
     * Each constant picks one corner: the TOP constants use the bottom edge and the BOTTOM
     * constants the top edge, while the LEFT constants use the right edge and the RIGHT constants
     * the left edge. Example: rect (10,20,110,220) with margin 5 under LEFT_BOTTOM gives (105,15).
     */
    public enum EHistogramStyle {
        LEFT_TOP {
            @Override
            Point getCoordinate(Rect rect) {
                return new Point(rect.right - overLayViewMargin, rect.bottom - overLayViewMargin);
            }

            @Override
            String tag() {
                return "left_top";
            }
        },
        LEFT_BOTTOM {
            @Override
            Point getCoordinate(Rect rect) {
                return new Point(rect.right - overLayViewMargin, rect.top - overLayViewMargin);
            }

            @Override
            String tag() {
                return "left_bottom";
            }
        },
        RIGHT_TOP {
            @Override
            Point getCoordinate(Rect rect) {
                return new Point(rect.left - overLayViewMargin, rect.bottom - overLayViewMargin);
            }

            @Override
            String tag() {
                return "right_top";
            }
        },
        RIGHT_BOTTOM {
            @Override
            Point getCoordinate(Rect rect) {
                return new Point(rect.left - overLayViewMargin, rect.top - overLayViewMargin);
            }

            @Override
            String tag() {
                return "right_bottom";
            }
        };

        abstract Point getCoordinate(Rect rect);
        abstract String tag();

        Point getCoordinate() {
            return cMap.containsKey(tag()) ? getCoordinate(cMap.get(tag())) : null;
        }

        /**
         * An unknown tag throws a RuntimeException rather than returning null, so callers must
         * pass one of the four tags.
         */
        static EHistogramStyle getInstance(String tag) {
            for (EHistogramStyle style : values()) {
                if (style.tag().equals(tag)) return style;
            }
            throw new RuntimeException("没有此 tag 值 对应的 EHistogramStyle 对象,请检查! tag:" + tag);
        }
    }

}
