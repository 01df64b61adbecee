package com.oblefen.llsla.ui;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Gives the host back its real TabHost, so MainActivity's tabs really start their activities.
 */
public final class HostShadows {

	public static final Class<?>[] ALL = { RealTabHostShadow.class, RealTabSpecShadow.class,
			RealActivityGroupShadow.class, RealTabActivityShadow.class, NoSdkSandboxShadow.class };

	@Implements(TabHost.class)
	public static class RealTabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroupShadow extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivityShadow extends RealActivityGroupShadow {
	}

	/**
	 * Looked up by class name because the class is not in the public SDK, and only from API 34.
	 * Answering false means no intent is treated as a sandbox activity intent, so activity starts
	 * go down the normal path.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
	public static class NoSdkSandboxShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
			return false;
		}
	}
}
