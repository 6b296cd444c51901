// Stand-in for TensorFlow Lite's Interpreter (no served build loads on a Linux JVM): 7 class scores from the input image's brightness.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public final class Interpreter {
    private int numThreads = 1;

    public Interpreter(ByteBuffer model) {
        if (model == null || model.capacity() == 0) throw new IllegalArgumentException("Model ByteBuffer is empty");
    }

    public void setNumThreads(int numThreads) {
        this.numThreads = Math.max(1, numThreads);
    }

    /**
     * input: RGB floats, pixel after pixel, row after row; output: float[1][N]. The image is cut into N
     * bands from top to bottom, and each band's score grows with how much brighter it is than the whole
     * image (a softmax, so the scores sum to 1).
     */
    public void run(Object input, Object output) {
        if (!(input instanceof ByteBuffer) || !(output instanceof float[][]) || ((float[][]) output).length == 0) {
            throw new IllegalArgumentException("Expected a ByteBuffer input and a float[1][N] output");
        }
        ByteBuffer in = ((ByteBuffer) input).duplicate().order(((ByteBuffer) input).order());
        in.rewind();
        float[] scores = ((float[][]) output)[0];
        int n = scores.length, pixels = in.remaining() / 12;
        if (n == 0 || pixels == 0) throw new IllegalArgumentException("Empty input or output");
        double[] sum = new double[n];
        int[] count = new int[n];
        double total = 0;
        for (int p = 0; p < pixels; p++) {
            double luma = 0.299 * in.getFloat() + 0.587 * in.getFloat() + 0.114 * in.getFloat();
            int band = (int) ((long) p * n / pixels);
            sum[band] += luma;
            count[band]++;
            total += luma;
        }
        double mean = total / pixels, norm = 0;
        double[] e = new double[n];
        for (int i = 0; i < n; i++) {
            double bandMean = count[i] == 0 ? mean : sum[i] / count[i];
            e[i] = Math.exp((bandMean - mean) / 32.0);
            norm += e[i];
        }
        for (int i = 0; i < n; i++) scores[i] = (float) (e[i] / norm);
    }
}
