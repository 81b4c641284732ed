package net.mivorio.dev888570.app1063295;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class DeviceCheck {

	private DeviceCheck() {
	}

	/**
	 * Whether this app may not set a wallpaper on this device.
	 */
	public static boolean isWallpaperUnsupported() {
		final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
	}

	/**
	 * Shares the app: its name and its store page.
	 */
	public static Intent createShareIntent(Context context) {
		final String name = context.getString(R.string.app_name);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, name + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
		return intent;
	}
}
