/*
 * Stand-in for the ad service's constants, which are not rebuilt here (see AdLoader).
 */
package net.mivorio.dev888570.app1063295;

public final class AdConstants {

	private AdConstants() {
	}

	public enum AdPlacement {
		CONTENT
	}
}
