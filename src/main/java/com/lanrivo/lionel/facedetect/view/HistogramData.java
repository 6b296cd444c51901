package com.lanrivo.lionel.facedetect.view;

import java.util.List;

/** The bar values (0-100) for a histogram. */
public class HistogramData {
    public final List<Integer> values;

    public HistogramData(List<Integer> values) {
        this.values = values;
    }
}
