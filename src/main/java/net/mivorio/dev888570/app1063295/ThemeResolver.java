package net.mivorio.dev888570.app1063295;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MenuItem;

public final class ThemeResolver {

	private ThemeResolver() {
	}

	/**
	 * The theme that the manifest declares for the activity, else the application's theme.
	 */
	public static int resolve(Activity activity) {
		try {
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return activity.getApplicationInfo().theme;
		}
	}

	/**
	 * Up finishes the activity. Any other item is left to the caller.
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}
