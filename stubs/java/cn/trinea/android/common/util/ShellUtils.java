// Stand-in for trinea's ShellUtils (cn.trinea.android.common.util): runs shell commands for real.
package cn.trinea.android.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShellUtils {

	/** Runs the command through "sh -c", or "su -c" when isRoot; waits for it to end. */
	public static CommandResult execCommand(String command, boolean isRoot) {
		try {
			Process process = new ProcessBuilder(isRoot ? "su" : "sh", "-c", command).start();
			process.getOutputStream().close();
			final InputStream err = process.getErrorStream();
			final String[] errorMsg = new String[1];
			Thread errReader = new Thread() {
				@Override
				public void run() {
					errorMsg[0] = readAll(err);
				}
			};
			errReader.start();
			String successMsg = readAll(process.getInputStream());
			int result = process.waitFor();
			errReader.join();
			return new CommandResult(result, successMsg, errorMsg[0]);
		} catch (IOException e) {
			return new CommandResult(-1, null, e.getMessage());
		} catch (InterruptedException e) {
			return new CommandResult(-1, null, e.getMessage());
		}
	}

	private static String readAll(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
		} catch (IOException e) {
			// keep what was read
		}
		return out.toString().trim();
	}

	public static class CommandResult {
		/** exit value of the command, -1 when it could not run */
		public int result;
		public String successMsg;
		public String errorMsg;

		public CommandResult(int result, String successMsg, String errorMsg) {
			this.result = result;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
	}
}
