// Stand-in for the camera2 demo's Camera2Helper: opens the first camera and shows its preview on the view's surface.
package com.cs.camera.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.lanrivo.lionel.z.camera2.view.AutoFitTextureView;

import java.util.Collections;

public class Camera2Helper {
    private static final String TAG = "Camera2Helper";

    private final Activity activity;
    private final AutoFitTextureView textureView;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private Surface surface;
    /** Between start and releaseCamera: a camera that opens outside it is closed at once. */
    private boolean wanted;

    public Camera2Helper(Activity activity, AutoFitTextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    /** Opens the camera now if the view's surface is ready, otherwise as soon as it is. */
    public void start() {
        wanted = true;
        if (textureView.isAvailable()) {
            openCamera();
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (wanted) openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    private void openCamera() {
        if (cameraDevice != null) return;
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                Log.e(TAG, "no camera");
                return;
            }
            StreamConfigurationMap map = manager.getCameraCharacteristics(ids[0]).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
            Size size = sizes == null || sizes.length == 0 ? new Size(Math.max(1, textureView.getWidth()), Math.max(1, textureView.getHeight())) : sizes[0];
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(size.getWidth(), size.getHeight());
            } else {
                textureView.setAspectRatio(size.getHeight(), size.getWidth());
            }
            textureView.getSurfaceTexture().setDefaultBufferSize(size.getWidth(), size.getHeight());
            manager.openCamera(ids[0], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (!wanted) {
                        camera.close();
                        return;
                    }
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "camera error " + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, null);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "openCamera: " + e);
        }
    }

    private void startPreview() {
        try {
            surface = new Surface(textureView.getSurfaceTexture());
            final CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    if (cameraDevice == null) return;
                    session = captureSession;
                    try {
                        session.setRepeatingRequest(request.build(), null, null);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "preview: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    Log.e(TAG, "preview session not configured");
                }
            }, new Handler(Looper.myLooper()));
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "startPreview: " + e);
        }
    }

    public void releaseCamera() {
        wanted = false;
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
