/*
 * Base for builders of view Intents; filter maps null to empty.
 */
package com.galtedex.partner;

import android.content.Intent;

public abstract class ICreator {
	public abstract Intent getIntent();
	public static final String filter(String s) {
		return s == null ? "" : s;
	}
}
