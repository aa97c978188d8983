/*
 * Turns text into a QR code bitmap of the requested size with ZXing. It asks for UTF-8 so
 * non-ASCII text encodes.
 */
package com.bellavan.gsstaff.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class ZXingUtils {
    /**
     * A black on white QR code of the text, or null when it cannot be encoded.
     */
    public static Bitmap createQRImage(String text, int width, int height) {
        try {
            // ZXing scales the code into the requested size. The loop below reads only the width
            // by height cells it asked for.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: at width 200, the cell at x 3, y 2 lands at 2 * 200 + 3 =
                    // 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
