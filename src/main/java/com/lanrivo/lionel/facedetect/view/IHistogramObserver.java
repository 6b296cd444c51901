/*
 * Callback that receives each new set of histogram bar values.
 */
package com.lanrivo.lionel.facedetect.view;

public interface IHistogramObserver {
    void receiveHistogramData(HistogramData data);
}
