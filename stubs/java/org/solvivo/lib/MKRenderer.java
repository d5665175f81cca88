// Stand-in for the MKit engine's renderer (org.solvivo.lib.MKRenderer): no page is rendered; the calls into JS are kept for the host to read.
package org.solvivo.lib;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MKRenderer {
	/** Each javaCallJS call: function name and its three parameters, in order. */
	public static final ConcurrentLinkedQueue<String[]> jsCalls = new ConcurrentLinkedQueue<String[]>();
	private static boolean localStorage;
	private static String href;
	private static String mmcpLibPath;

	public static void setLocalStorage(boolean enable) {
		localStorage = enable;
	}

	public static void gotoHref(String url) {
		href = url;
	}

	public static void setNeedMMCP(boolean mmcp, String libPath) {
		mmcpLibPath = mmcp ? libPath : null;
	}

	public static void javaCallJS(String functionName, String param1, String param2, String param3) {
		jsCalls.add(new String[] { functionName, param1, param2, param3 });
	}
}
