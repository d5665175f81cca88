// The box firmware's stored settings (its flash), read at first from stubs/data/box/box.properties: the stand-ins of the firmware's classes keep their state here.
package androidx.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BoxSettings {
	private static final Properties sSettings = new Properties();

	static {
		try (InputStream in = new FileInputStream("stubs/data/box/box.properties")) {
			sSettings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String get(String key) {
		return sSettings.getProperty(key);
	}

	public static void set(String key, String value) {
		sSettings.setProperty(key, value);
	}
}
