/*
 * Robolectric tests that drive the app's custom views and helpers through their public calls. They
 * cover AspectRatioImageView's measure modes and its cap against a pager-id ancestor, and
 * ColumnGridLayoutManager's span count after layout. They also cover a RecyclerView dropping its
 * adapter on detach, and MaxTextureSizeLinearLayout recording canvas limits into TextureLimits,
 * which then bound a photo decode. The rest check InterstitialHelperBase's receiver on a paused
 * item and Glide's configured decode format. Several tests change static state; the texture test
 * puts its limits back to 2048 at the end.
 */
package net.mivorio.dev888570.app1063295;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The controls and helpers that the screens' layouts hold, through their own public calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets a fresh plain activity as
	 * context and host.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private AspectRatioImageView ratioView(String mode, String widthRatio) {
		final Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectFlags, mode);
		if (widthRatio != null) {
			attrs.addAttribute(R.attr.aspectWidthRatio, widthRatio).addAttribute(R.attr.aspectParent, "@id/pager");
		}
		return new AspectRatioImageView(activity, attrs.build());
	}

	/**
	 * A ShapeDrawable with a set intrinsic size gives the view an aspect ratio to keep.
	 */
	private static ShapeDrawable sized(int width, int height) {
		final ShapeDrawable drawable = new ShapeDrawable();
		drawable.setIntrinsicWidth(width);
		drawable.setIntrinsicHeight(height);
		return drawable;
	}

	private static void measure(View view, int width, int height) {
		// Both specs are AT_MOST, so these give the view upper bounds rather than forcing a size.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	@Test
	public void aspectRatioImageViewMeasuresByMode() {
		// Mode 3 fits both bounds: 100x50 scaled to width 300 gives height 150, within 200;
		// scaling to height 200 would need width 400.
		final AspectRatioImageView fit = ratioView("3", null);
		fit.setImageDrawable(sized(100, 50));
		measure(fit, 300, 200);
		assertEquals(300, fit.getMeasuredWidth());
		assertEquals(150, fit.getMeasuredHeight());

		// Mode 1 takes the width and derives the height: 300 wide at 2:1 gives 150.
		final AspectRatioImageView heightFromWidth = ratioView("1", null);
		heightFromWidth.setImageDrawable(sized(200, 100));
		measure(heightFromWidth, 300, 500);
		assertEquals(150, heightFromWidth.getMeasuredHeight());

		// Mode 2 takes the height and derives the width: an exact height of 100 at 2:1 gives 200,
		// within 500.
		final AspectRatioImageView widthFromHeight = ratioView("2", null);
		widthFromHeight.setImageDrawable(sized(200, 100));
		widthFromHeight.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		assertEquals(200, widthFromHeight.getMeasuredWidth());
	}

	@Test
	public void aspectRatioImageViewKeepsDefaultMeasureWithoutASizedDrawable() {
		// With no drawable there is no ratio, so the default measure of 0 stays.
		final AspectRatioImageView empty = ratioView("3", null);
		measure(empty, 300, 200);
		assertEquals(0, empty.getMeasuredWidth());
		// A ColorDrawable reports no intrinsic size, so it still gives no ratio and the width
		// stays 0.
		empty.setImageDrawable(new ColorDrawable(0xff00ff00));
		measure(empty, 300, 200);
		assertEquals(0, empty.getMeasuredWidth());
	}

	@Test
	public void aspectRatioImageViewIsCappedToItsAncestor() {
		final FrameLayout ancestor = new FrameLayout(activity);
		ancestor.setId(R.id.pager);
		// The cap uses the ancestor's layout-param width of 400, since the ancestor is never
		// measured itself.
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.MATCH_PARENT));
		final FrameLayout parent = new FrameLayout(activity);
		ancestor.addView(parent);
		final AspectRatioImageView capped = ratioView("3", "0.5");
		capped.setPadding(10, 10, 10, 10);
		capped.setImageDrawable(sized(100, 50));
		parent.addView(capped);
		// Ancestor width 400, ratio 0.5, padding 20: the content is capped at 180.
		measure(capped, 500, 400);
		// 180 of content plus 20 of padding gives 200; the height is 180 / 2 + 20 = 110.
		assertEquals(200, capped.getMeasuredWidth());
		assertEquals(110, capped.getMeasuredHeight());

		// With no such ancestor the bounds stay.
		final AspectRatioImageView alone = ratioView("3", "0.5");
		alone.setPadding(10, 10, 10, 10);
		alone.setImageDrawable(sized(100, 50));
		// Its parent has no pager-id ancestor, so the full 500 is used: 480 of content plus 20 of
		// padding.
		new FrameLayout(activity).addView(alone);
		measure(alone, 500, 400);
		assertEquals(500, alone.getMeasuredWidth());
	}

	/**
	 * Attaches a 3-span grid at the given width, checks that the count is unchanged before layout
	 * and stable on reattach, and returns the count after layout.
	 */
	private int spanCountAtWidth(int width) {
		final RecyclerView recycler = new RecyclerView(activity);
		final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
		recycler.setLayoutManager(manager);
		activity.setContentView(recycler, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		// Attached before layout (width 0): the count waits for the layout.
		assertEquals(3, manager.getSpanCount());
		// Running the main looper performs the pending layout, which is when the count is worked
		// out.
		shadowOf(Looper.getMainLooper()).idle();
		// Reattached at the same width, the count is worked out afresh and stays.
		final int count = manager.getSpanCount();
		activity.setContentView(new View(activity));
		activity.setContentView(recycler, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		assertEquals(count, manager.getSpanCount());
		return count;
	}

	@Test
	@Config(qualifiers = "sw600dp-w1200dp-h1920dp-mdpi")
	public void columnGridPicksTheCountClosestToTheIdealWidth() {
		// Ideal 900 with 3 spans is 300 per column; at 1080 px 4 columns (270) come closest.
		assertEquals(4, spanCountAtWidth(1080));
	}

	@Test
	public void columnGridKeepsItsCountOnANarrowScreen() {
		// On the default configuration the count stays the 3 passed to the constructor.
		assertEquals(3, spanCountAtWidth(1080));
	}

	@Test
	public void detachingRecyclerViewDropsItsAdapter() {
		final Gallery224946 index = Robolectric.buildActivity(Gallery224946.class).setup().get();
		final RecyclerView recycler = index.findViewById(R.id.recycler);
		assertNotNull(recycler.getAdapter());
		((ViewGroup) recycler.getParent()).removeView(recycler);
		// Removing the recycler from its parent leaves it with no adapter.
		assertNull(recycler.getAdapter());
	}

	@Test
	public void textureLimitsAreReadOnTheFirstHardwareDrawAndBoundTheDecode() {
		final MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
		// A bitmap-backed canvas is not hardware accelerated, so the limits keep their 2048
		// default, yet the layout still turns off its own drawing after this first draw.
		layout.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		assertEquals(2048, TextureLimits.maxBitmapWidth);
		assertTrue(layout.willNotDraw());

		// Drawing is turned back on so that the next draw reaches the layout's draw code again.
		layout.setWillNotDraw(false);
		// This canvas claims hardware acceleration and reports limits of 100 by 90, which the
		// layout copies into TextureLimits.
		layout.draw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 100;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 90;
			}
		});
		assertEquals(100, TextureLimits.maxBitmapWidth);
		assertEquals(90, TextureLimits.maxBitmapHeight);
		assertTrue(layout.willNotDraw());

		// The viewer's 480x320 photo is decoded anew, no larger than the limits.
		ReflectionHelpers.setStaticField(BitmapCache.class, "instance", null);
		// AsyncTask work runs inline, so the decode finishes within the looper idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final Gallery224946_Content viewer = Robolectric.buildActivity(Gallery224946_Content.class,
				new Intent(activity, Gallery224946_Content.class).putExtra("index_position", 2)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// instantiateItem hands back the page fragment for position 2, whose view holds the
		// decoded photo.
		final View page = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 2)).getView();
		final Bitmap photo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertTrue(photo.getWidth() <= 100 && photo.getHeight() <= 90);
		// Puts the static limits back so later tests do not decode at 100 by 90.
		TextureLimits.maxBitmapWidth = 2048;
		TextureLimits.maxBitmapHeight = 2048;
	}

	@Test
	public void pausedAudioItemIsCapturedOnceWhileWaiting() {
		// An empty parcel gives an item built from default field values.
		final AudioItem before = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
		final Intent paused = new Intent("").putExtra("", "Paused");
		final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();

		InterstitialHelperBase.currentAudioItem = before;
		InterstitialHelperBase.waitingForItem = true;
		// While waiting, a paused broadcast clears both the waiting flag and the current item.
		receiver.onReceive(activity, paused);
		assertFalse(InterstitialHelperBase.waitingForItem);
		assertNull(InterstitialHelperBase.currentAudioItem);

		InterstitialHelperBase.currentAudioItem = before;
		// No longer waiting, the same broadcast leaves the current item untouched.
		receiver.onReceive(activity, paused);
		assertSame(before, InterstitialHelperBase.currentAudioItem);
	}

	@Test
	public void glideAppliesTheModuleFromTheManifest() {
		// Glide.get builds the singleton and applies the module declared in the manifest; Glide
		// exposes no getter for the decode format, so the test reads the field by reflection.
		final Glide glide = Glide.get(RuntimeEnvironment.getApplication());
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
	}
}
