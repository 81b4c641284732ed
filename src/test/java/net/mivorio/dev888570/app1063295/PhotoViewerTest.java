package net.mivorio.dev888570.app1063295;

import static net.mivorio.dev888570.app1063295.GalleryIndexTest.contextItem;
import static net.mivorio.dev888570.app1063295.GalleryIndexTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The photo viewer, opened as the index opens it, on the app's own photos.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static Intent at(int position) {
		return new Intent(RuntimeEnvironment.getApplication(), Gallery224946_Content.class).putExtra("index_position", position);
	}

	private static View page(Gallery224946_Content viewer) {
		return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, viewer.pager.getCurrentItem())).getView();
	}

	private static String title(View page) {
		return ((TextView) page.findViewById(R.id.photo_title)).getText().toString();
	}

	/**
	 * The context menu that a long press on the current page's photo opens.
	 */
	private static Menu photoMenu(Gallery224946_Content viewer) {
		final ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
		page(viewer).findViewById(R.id.photo).createContextMenu(menu);
		return menu;
	}

	private static int captionVisibility(View page) {
		return page.findViewById(R.id.photo_caption).getVisibility();
	}

	@Test
	public void opensAtIndexPositionAndSwipesBetweenPages() {
		assertEquals(0, GalleryIndexTest.start(Gallery224946_Content.class, new Intent(app, Gallery224946_Content.class)).pager.getCurrentItem());

		final Gallery224946_Content viewer = GalleryIndexTest.start(Gallery224946_Content.class, at(1));
		assertEquals(1, viewer.pager.getCurrentItem());
		View page = page(viewer);
		assertEquals("Green", title(page));
		assertEquals("A plain green photo.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
		assertTrue(((ImageView) page.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);

		viewer.pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Blue", title(page(viewer)));
	}

	@Test
	public void captionsToggleOnLivePagesAndSurviveRecreation() {
		final ActivityController<Gallery224946_Content> controller = Robolectric.buildActivity(Gallery224946_Content.class, at(1)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Gallery224946_Content viewer = controller.get();
		final View next = ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, 2)).getView();

		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.GONE, captionVisibility(page(viewer)));
		assertEquals(View.GONE, captionVisibility(next));

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		viewer = controller.get();
		assertEquals(View.GONE, captionVisibility(page(viewer)));
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, captionVisibility(page(viewer)));
	}

	@Test
	public void shareSendsACopyThroughFileProviderWrapper() throws Exception {
		final Gallery224946_Content viewer = GalleryIndexTest.start(Gallery224946_Content.class, at(2));
		final Menu menu = photoMenu(viewer);
		viewer.onContextItemSelected(contextItem(menu, viewer.getString(R.string.photo_context_menu_share)));

		final Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("net.mivorio.dev888570.app1063295.provider", uri.getAuthority());
		assertArrayEquals(read(app.getAssets().open("Gallery224946/gallery_1063295_888570_224946/3.jpg")),
				read(app.getContentResolver().openInputStream(uri)));

		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());

		// When the copy can't be written, the menu item starts nothing.
		final File files = viewer.getFilesDir();
		for (File copy : files.listFiles()) {
			assertTrue(copy.delete());
		}
		assertTrue(files.delete() && files.createNewFile());
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void setAsWallpaperRunsTheSameFlowAsTheIndex() throws Exception {
		final Gallery224946_Content viewer = GalleryIndexTest.start(Gallery224946_Content.class, at(0));
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(viewer).clearNextStartedActivities();

		viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(viewer).getNextStartedActivity());
		viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
		final Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

		// With no app for the chooser nor for ACTION_SET_WALLPAPER, WallpaperManager sets it.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app).checkActivities(true);
		final Menu menu = photoMenu(viewer);
		viewer.onContextItemSelected(contextItem(menu, viewer.getString(R.string.photo_context_menu_wallpaper)));
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void unsupportedWallpaperLeavesItOutOfTheMenus() {
		shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
		final Gallery224946_Content viewer = GalleryIndexTest.start(Gallery224946_Content.class, at(0));
		final Menu options = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(options);
		assertNull(options.findItem(R.id.set_as_wallpaper));
		assertNotNull(options.findItem(R.id.captions));
		final Menu menu = photoMenu(viewer);
		assertEquals(1, menu.size());
	}

	@Test
	public void outOfRangePhotoPathIsEmpty() throws Exception {
		final Gallery224946_Content viewer = GalleryIndexTest.start(Gallery224946_Content.class, at(0));
		final Method getPhotoPath = Gallery224946_Content.class.getDeclaredMethod("getPhotoPath", int.class);
		getPhotoPath.setAccessible(true);
		assertEquals("", getPhotoPath.invoke(viewer, 3));
		assertEquals("", getPhotoPath.invoke(viewer, -1));
	}
}
