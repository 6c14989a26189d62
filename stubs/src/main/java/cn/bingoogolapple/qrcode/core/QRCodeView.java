// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode): the camera scanner. The camera
// is a device this host lacks: the view shows the scan box over a black preview and never reads
// a code by itself, so it never calls its Delegate (a scan is the Delegate's
// onScanQRCodeSuccess called by whoever holds the code).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    protected Delegate delegate;
    private boolean cameraOpen;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        cameraOpen = false;
        scanBoxView.setVisibility(GONE);
    }

    /** Starts looking for a code (with the camera open) and shows the scan box. */
    public void startSpotAndShowRect() {
        if (cameraOpen) {
            scanBoxView.setVisibility(VISIBLE);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
