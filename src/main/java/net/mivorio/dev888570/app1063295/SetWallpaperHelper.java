package net.mivorio.dev888570.app1063295;

import android.app.Activity;
import android.content.Intent;

public final class SetWallpaperHelper {

	private SetWallpaperHelper() {
	}

	/**
	 * Whether an app on the device handles Intent.ACTION_SET_WALLPAPER.
	 */
	public static boolean isAvailable() {
		return !MivorioApplication.getInstance().getPackageManager()
				.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
	}

	/**
	 * Opens the system's chooser of the apps that set a wallpaper.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
