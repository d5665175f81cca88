// Stand-in for the box firmware's power manager (androidx.util.PowerManager): standby in a given mode, now or after a time, and wake-up; the status is kept in the box's settings.
package androidx.util;

import android.content.Context;
import android.os.Handler;

public class PowerManager {
	public PowerManager(Context context) {
	}

	public void standby(String mode) {
		BoxSettings.set("standby.status", mode);
	}

	public boolean standby(Context context, long time) {
		return new Handler(context.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				standby(BoxSettings.get("standby.timed"));
			}
		}, time);
	}

	public void wakeUp() {
		BoxSettings.set("standby.status", "on");
	}

	public String getStandbyStatus() {
		return BoxSettings.get("standby.status");
	}
}
