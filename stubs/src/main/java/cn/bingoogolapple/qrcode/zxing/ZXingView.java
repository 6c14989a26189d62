// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode): the ZXing-decoding scanner
// view; see QRCodeView (no camera here, so nothing is decoded).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
