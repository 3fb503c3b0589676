/*
 * Shows a camera preview on the surface and decodes one preview frame at a time with a
 * QRCodeReader. The camera opens once the surface exists and the activity is resumed, and closes
 * on pause or when the surface goes away; holder records whether the surface is alive. Decoding
 * runs on a new worker thread per frame, and its outcome returns on the UI thread. A failure asks
 * for the next frame, while a success hands the text on and finishes, guarded by isDecoded.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.decode.DecodeListener;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 扫一扫: decodes QR codes in the camera's preview frames. "from" 1 returns the text as the
 * "result" extra with RESULT_OK; "from" 2 opens the authenticity check (CodeVertifyActivity) with
 * it.
 */
public class CaptureActivity extends BaseEventActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, DecodeListener {

    @ViewInject(R.id.act_capture_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_capture_surface)
    private SurfaceView surfaceView;

    /**
     * Defaults to 1 when the extra is missing; any value other than 2 takes the setResult path.
     */
    private int from;
    private Camera camera;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed. onResume therefore opens the
     * camera only if the surface already exists; on a first start, surfaceCreated opens it
     * instead.
     */
    private SurfaceHolder holder;
    /**
     * Set by the first success, so a second result that arrives before the activity is gone is
     * dropped.
     */
    private boolean isDecoded;
    /**
     * Shared by the decode threads; reset after every attempt so no state carries over into the
     * next frame.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_capture);
        x.view().inject(this);
        if (getIntent() != null) {
            from = getIntent().getIntExtra("from", 1);
        }
        surfaceView.getHolder().addCallback(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (holder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        closeCamera();
    }

    private void openCamera() {
        // Returns early so an onResume followed by surfaceCreated does not open the camera twice.
        if (camera != null) return;
        try {
            camera = Camera.open();
            // Rotates only the displayed preview for portrait; the byte data passed to
            // onPreviewFrame keeps the sensor's orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot: only the next frame is delivered, and onDecodeFailed re-arms the callback
            // for the frame after that.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.e("dd", "openCamera: " + e);
            // Releases a partly opened camera, so camera is null again and a later openCamera can
            // retry.
            closeCamera();
            ToastUtils.show(this, R.string.me_camera_unavailable);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clears the callback before stopping and releasing, so no further frame reaches this
            // activity.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each frame is decoded off the main thread; the next frame is asked for only after a failed
     * decode, so one frame is decoded at a time.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Uses the whole frame at the current preview size with no crop; the final false means no
        // horizontal flip.
        final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (Exception e) {
                    // no code in this frame
                } finally {
                    reader.reset();
                }
                final Result decoded = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (decoded != null) {
                            // The outcome is handled on the UI thread because it may start an
                            // activity, finish, or touch the camera.
                            onDecodeSuccess(decoded, source, null);
                        } else {
                            onDecodeFailed(source);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDecodeSuccess(Result result, LuminanceSource source, Bitmap thumbnailBitmap) {
        // isFinishing also drops a result that lands while the activity is already closing.
        if (isDecoded || isFinishing()) return;
        isDecoded = true;
        String text = result.getText();
        Log.e("dd", "onDecodeSuccess: " + text);
        if (from == 2) {
            startActivity(new Intent(this, CodeVertifyActivity.class).putExtra("result", text));
        } else {
            // The caller reads the decoded text from the result extra.
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }

    @Override
    public void onDecodeFailed(LuminanceSource source) {
        // camera is null once closed, so a frame decoded after pause does not re-arm the callback.
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }
}
