package net.mivorio.dev888570.app1063295;

import android.content.Context;

public final class ScreenUtils {

	private ScreenUtils() {
	}

	/**
	 * True on a wide screen (sw600dp or landscape).
	 */
	public static boolean useMultipleColumns(Context context) {
		return context.getResources().getBoolean(R.bool.use_multiple_columns);
	}

	/**
	 * The ideal width of the whole grid, in pixels.
	 */
	public static int getIdealGridWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.ideal_grid_width);
	}
}
