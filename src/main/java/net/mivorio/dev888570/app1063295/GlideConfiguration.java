package net.mivorio.dev888570.app1063295;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Passes DecodeFormat.PREFER_ARGB_8888, which stores 4 bytes per pixel, to the builder.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
	@Override
	public final void a(GlideBuilder builder) {
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
