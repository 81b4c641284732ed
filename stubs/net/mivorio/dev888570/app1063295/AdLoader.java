/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and fetches nothing.
 */
package net.mivorio.dev888570.app1063295;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

	private AdLoader() {
	}

	/**
	 * Would load an ad of the placement into the layout; the stand-in leaves the layout empty.
	 */
	public static void loadAd(Activity activity, LinearLayout layout, AdConstants.AdPlacement placement) {
	}

	/**
	 * Would prepare the next ad; the stand-in has none.
	 */
	public static void prepare() {
	}
}
