package net.mivorio.dev888570.app1063295;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's memory cache of decoded photos, keyed by asset path. It holds an eighth of the app's
 * memory class.
 */
public class BitmapCache {
	private static BitmapCache instance;

	private final LruCache<String, BitmapDrawable> cache;

	private BitmapCache(int maxKilobytes) {
		cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			instance = new BitmapCache(manager.getMemoryClass() * 1024 / 8);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or hands the path to the loader and returns null.
	 */
	public BitmapDrawable get(String path, ThumbnailLoader loader) {
		final BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			loader.load();
		}
		return drawable;
	}

	void put(String path, BitmapDrawable drawable) {
		cache.put(path, drawable);
	}
}
