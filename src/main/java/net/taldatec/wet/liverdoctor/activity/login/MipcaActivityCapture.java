/*
 * Scans a QR code from the camera preview. The surface callback opens the camera and starts the
 * preview, each preview frame is decoded, and the first decoded text is returned as the result.
 * Only one frame is ever being decoded, because frames arrive through one-shot callbacks that are
 * re-armed only after a failed decode. The camera exists only between surfaceCreated and
 * surfaceDestroyed.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 扫一扫：相机预览中识别二维码，识别结果以 resultString 返回
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mipca_capture);
        backs();
        setTitle("扫一扫");
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure from opening the camera to starting the preview ends the screen with a
            // toast.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Rotating the display does not rotate the frame bytes, so frames are decoded in the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            ToastUtil.showShortToast(this, "无法打开相机，请检查相机权限");
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            setResult(RESULT_OK, new Intent().putExtra("resultString", result.getText()));
            finish();
        } catch (Exception e) {
            // A frame without a readable code re-arms the callback so that the next frame is
            // tried.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
