/*
 * Converts between pixels and dp with one shared, settable scale; with scale 1.5, 10 dp becomes 15
 * px.
 */
package com.galtedex.barcode.tools;

public class QrPixelUtil {

    public static float Px2DpScale = 1.0f;

    public static int px2Dp(int pxData) {
        // Adding 0.5 before the int cast rounds half up for positive results, while negative
        // results are truncated toward zero.
        return (int) (pxData / Px2DpScale + 0.5f);
    }

    public static int dp2Px(int dpData) {
        return (int) (dpData * Px2DpScale + 0.5f);
    }
}
