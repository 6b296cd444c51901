/*
 * Classifies a bitmap into seven scores with a TensorFlow Lite model loaded from app assets,
 * labelling each score with the line at the same index of a label file. create builds a fresh
 * shared instance on each call, reading the labels and mapping the model before allocating the
 * reusable pixel and input buffers. recognize then resizes the bitmap, packs its pixels into the
 * input buffer and runs the interpreter.
 */
package com.priletor.er;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.tensorflow.lite.Interpreter;

public class EmotionClassifier {
    private static EmotionClassifier sInstance;
    private static final String TAG = "EmotionClassifier";
    private static final int IMAGE_SIZE = 224;
    private Interpreter tfLite;
    /**
     * Filled line by line from the label file. Output index i takes labels.get(i), so the file
     * needs at least seven lines.
     */
    private Vector<String> labels = new Vector();
    private int[] pixels;
    ByteBuffer imageData;

    private EmotionClassifier() {
    }

    public static EmotionClassifier create(Context context) {
        try {
            sInstance = new EmotionClassifier();
            AssetManager manager = context.getApplicationContext().getAssets();
            // The labels load into sInstance, so it must be assigned first; any failure here is
            // rethrown unchecked.
            loadLabelFile(manager);
            sInstance.tfLite = new Interpreter(loadModelFile(manager));
            sInstance.tfLite.setNumThreads(4);
            // One int per pixel of the 224 by 224 input (50176). The model input needs three
            // four-byte floats per pixel (602112 bytes), in native byte order.
            sInstance.pixels = new int[50176];
            sInstance.imageData = ByteBuffer.allocateDirect(602112);
            sInstance.imageData.order(ByteOrder.nativeOrder());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return sInstance;
    }

    public List<EmotionClassifier.Recognition> recognize(Bitmap bitmap) {
        this.fillImageData(bitmap);
        // Shape [1][7] means one batch of seven scores, one per label. They are returned in output
        // order, with the index as id and an empty location.
        float[][] list = new float[1][7];
        long startTime = System.currentTimeMillis();
        sInstance.tfLite.run(this.imageData, list);
        long endTime = System.currentTimeMillis();
        ArrayList<EmotionClassifier.Recognition> rstList = new ArrayList();

        for(int i = 0; i < list[0].length; ++i) {
            rstList.add(new EmotionClassifier.Recognition("" + i, this.labels.get(i), list[0][i], new RectF()));
        }

        return rstList;
    }

    private void fillImageData(Bitmap bitmap) {
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, IMAGE_SIZE, IMAGE_SIZE, false);
        bmp.getPixels(this.pixels, 0, IMAGE_SIZE, 0, 0, IMAGE_SIZE, IMAGE_SIZE);
        // Rewinding makes each call write from the start; every call fills the whole buffer.
        this.imageData.rewind();

        for(int i = 0; i < IMAGE_SIZE; ++i) {
            for(int j = 0; j < IMAGE_SIZE; ++j) {
                // Row-major order; each pixel becomes red, green and blue floats taken from the
                // ARGB int, kept in 0-255 with no normalisation and with alpha dropped.
                int pixelValue = this.pixels[i * IMAGE_SIZE + j];
                this.imageData.putFloat((float)(pixelValue >> 16 & 255));
                this.imageData.putFloat((float)(pixelValue >> 8 & 255));
                this.imageData.putFloat((float)(pixelValue & 255));
            }
        }

        // The scaled copy is recycled only when it is a different object, so the caller's bitmap
        // is never recycled here.
        if (bmp != bitmap && !bmp.isRecycled()) {
            bmp.recycle();
        }

    }

    private static MappedByteBuffer loadModelFile(AssetManager assets) throws IOException {
        AssetFileDescriptor fileDescriptor = assets.openFd("emotion.tflite");
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long declaredLength = fileDescriptor.getDeclaredLength();
        // Maps only this asset's slice of the APK. openFd requires the asset to be stored
        // uncompressed.
        // The mapping stays valid after the stream, its channel and the descriptor are closed.
        MappedByteBuffer model = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        inputStream.close();
        fileDescriptor.close();
        return model;
    }

    private static void loadLabelFile(AssetManager assets) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(assets.open("labelmap_emotion.txt")));

        String line;
        while((line = br.readLine()) != null) {
            sInstance.labels.add(line);
        }

        br.close();
    }

    public static class Recognition {
        private final String id;
        private final String title;
        private final Float confidence;
        private RectF location;

        public Recognition(String id, String title, Float confidence, RectF location) {
            this.id = id;
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public Float getConfidence() {
            return this.confidence;
        }

        /**
         * Returns a copy, so callers cannot change the stored location through it.
         */
        public RectF getLocation() {
            return new RectF(this.location);
        }

        public void setLocation(RectF location) {
            this.location = location;
        }

        @Override
        public String toString() {
            // Example: id 3, title label and confidence 0.875 give "[3] label (87.5%)". Null parts
            // are left out, and trim drops the trailing space.
            String resultString = "";
            if (this.id != null) {
                resultString = resultString + "[" + this.id + "] ";
            }

            if (this.title != null) {
                resultString = resultString + this.title + " ";
            }

            if (this.confidence != null) {
                resultString = resultString + String.format("(%.1f%%) ", this.confidence * 100.0F);
            }

            return resultString.trim();
        }
    }
}
