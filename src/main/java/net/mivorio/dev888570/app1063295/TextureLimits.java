package net.mivorio.dev888570.app1063295;

/**
 * The largest bitmap that the GPU draws. Safe defaults until a hardware canvas reports its limits
 * (MaxTextureSizeLinearLayout).
 */
public final class TextureLimits {
	public static int maxBitmapWidth = 2048;
	public static int maxBitmapHeight = 2048;

	private TextureLimits() {
	}
}
