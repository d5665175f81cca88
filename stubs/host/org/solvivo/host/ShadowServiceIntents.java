// Android's check of service intents (ContextImpl): implicit ones are refused only for apps that target API 21 or later, where Robolectric refuses them for every app.
package org.solvivo.host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import android.content.Intent;
import android.os.Build;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceIntents extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
