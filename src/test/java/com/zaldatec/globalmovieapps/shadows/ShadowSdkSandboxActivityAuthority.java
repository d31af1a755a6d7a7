package com.zaldatec.globalmovieapps.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host set-up: no activity started by a LocalActivityManager belongs to an SDK sandbox here. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	/**
	 * Answers false for every intent; the class is hidden from the SDK, so it is named by
	 * className with isInAndroidSdk = false.
	 */
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
