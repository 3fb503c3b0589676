/*
 * Receives ZXing decode callbacks: result points as they are found, then either the result with
 * its source and thumbnail, or the failed source.
 */
package com.soltarix.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

public interface DecodeListener extends ResultPointCallback {

    void onDecodeSuccess(Result result, LuminanceSource source, Bitmap thumbnailBitmap);

    void onDecodeFailed(LuminanceSource source);

}
