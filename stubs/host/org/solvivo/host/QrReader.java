// Stand-in for a phone scanning the QR code off the TV screen: reads a bitmap drawn over a white page with zxing.
package org.solvivo.host;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;

import android.graphics.Bitmap;

public class QrReader {
	private static final int BORDER = 16;

	public static String read(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		try {
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		} catch (NullPointerException e) {
			// Robolectric's legacy graphics keep no pixels for a scaled bitmap: read the one it was scaled from
			return read(((ShadowBitmap) Shadow.extract(bitmap)).getCreatedFromBitmap());
		}
		int sw = w + 2 * BORDER;
		int[] screen = new int[sw * (h + 2 * BORDER)];
		java.util.Arrays.fill(screen, 0xFFFFFFFF);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				screen[(y + BORDER) * sw + x + BORDER] = overWhite(pixels[y * w + x]);
			}
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(sw, h + 2 * BORDER, screen)));
		return new QRCodeReader().decode(image, hints).getText();
	}

	private static int overWhite(int argb) {
		int a = argb >>> 24;
		int rgb = 0xFF000000;
		for (int shift = 0; shift <= 16; shift += 8) {
			int c = (argb >> shift) & 0xFF;
			rgb |= ((c * a + 255 * (255 - a)) / 255) << shift;
		}
		return rgb;
	}
}
