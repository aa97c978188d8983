package com.bellavan.gsstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageFilter {
    /**
     * A box blur of the given radius, run once across and once down.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
        int w = image.getWidth();
        int h = image.getHeight();
        int r = Math.max(1, Math.round(blurRadius));
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, temp, w, h, r, 1, w);
        blur(temp, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours up to r away along one direction (step), for each of
     * the lines (lineStep apart).
     */
    private static void blur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
