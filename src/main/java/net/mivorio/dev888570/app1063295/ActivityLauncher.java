package net.mivorio.dev888570.app1063295;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

	private ActivityLauncher() {
	}

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
