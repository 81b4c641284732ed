package net.mivorio.dev888570.app1063295;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The photo index, run from the launcher on the app's own photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1600dp-mdpi")
public class GalleryIndexTest {
	static final String PHOTO = "Gallery224946/gallery_1063295_888570_224946/1.jpg";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends MivorioActivity> T start(Class<T> type, Intent intent) {
		final T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private Gallery224946 index() {
		return start(Gallery224946.class, null);
	}

	private RecyclerView recycler(Gallery224946 activity) {
		return activity.findViewById(R.id.recycler);
	}

	static MenuItem contextItem(Menu menu, CharSequence title) {
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(menu.getItem(i).getTitle())) {
				return menu.getItem(i);
			}
		}
		return null;
	}

	private MenuItem longPress(Gallery224946 activity, int position, int title) {
		final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		recycler(activity).getChildAt(position).createContextMenu(menu);
		return contextItem(menu, activity.getString(title));
	}

	static byte[] read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	@Test
	public void showsOneCachedThumbnailPerPhotoInComputedColumns() {
		final Gallery224946 activity = index();
		final RecyclerView recycler = recycler(activity);
		assertEquals(3, recycler.getChildCount());
		// 1000x1600: a third of the shorter side is 333 px, widened to 4 columns of 250 px.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		final ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
		assertEquals(250, thumbnail.getLayoutParams().width);
		assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
		final Rect offsets = new Rect();
		recycler.getItemDecorationAt(0).getItemOffsets(offsets, recycler.getChildAt(0), recycler, new RecyclerView.State());
		assertEquals(4, offsets.left + offsets.right);
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());

		// A second index binds the cached drawables at once, with no load pending.
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			throw new AssertionError("loaded again");
		});
		final ImageView cached = recycler(index()).getChildAt(0).findViewById(R.id.thumbnail);
		assertTrue(cached.getDrawable() instanceof BitmapDrawable);
		assertNull(cached.getTag());
	}

	@Test
	public void tapOpensViewerAtThatPhoto() {
		final Gallery224946 activity = index();
		recycler(activity).getChildAt(1).performClick();
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery224946_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareServesThePhotoThroughFileAssetProvider() throws Exception {
		final Gallery224946 activity = index();
		final MenuItem share = longPress(activity, 0, R.string.photo_context_menu_share);
		assertNotNull(longPress(activity, 0, R.string.photo_context_menu_wallpaper));
		assertTrue(activity.onContextItemSelected(share));

		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://net.mivorio.dev888570.app1063295.provider.FileAssetProvider/" + PHOTO, uri.toString());

		final ContentResolver resolver = app.getContentResolver();
		final byte[] photo = read(app.getAssets().open(PHOTO));
		assertEquals("image/jpeg", resolver.getType(uri));
		assertArrayEquals(photo, read(resolver.openInputStream(uri)));
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
			assertEquals("1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
		}
	}

	@Test
	public void unknownSharedPathIsNotFoundWithItsUriInTheMessage() throws Exception {
		final Uri uri = Uri.parse("content://net.mivorio.dev888570.app1063295.provider.FileAssetProvider/missing.jpg");
		try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
			assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		}
		try {
			app.getContentResolver().openInputStream(uri);
			throw new AssertionError("opened");
		} catch (FileNotFoundException e) {
			assertEquals("Unable to open file: " + uri, e.getMessage());
		}
	}

	static void click(int button) {
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wallpaperAsksForPermissionWithRationaleFirst() {
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		final Gallery224946 activity = index();
		final MenuItem wallpaper = longPress(activity, 0, R.string.photo_context_menu_wallpaper);

		activity.onContextItemSelected(wallpaper);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getLastRequestedPermission());

		activity.onContextItemSelected(wallpaper);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(activity).clearNextStartedActivities();

		// An interrupted request sets nothing; a grant goes on to the set-as chooser.
		activity.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void grantedWallpaperCopiesToPicturesAndOffersSetAs() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final Gallery224946 activity = index();
		final MenuItem wallpaper = longPress(activity, 0, R.string.photo_context_menu_wallpaper);
		activity.onContextItemSelected(wallpaper);

		final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Grim Reaper Guitar Wallpaper");
		assertTrue(new File(dir, "wallpaper.jpg").exists());
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// The next copy gets a name of its own.
		activity.onContextItemSelected(wallpaper);
		assertTrue(new File(dir, "wallpaper1.jpg").exists());
	}

	@Test
	public void withoutSetAsAppFallsBackToWallpaperChooserThenWallpaperManager() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app).checkActivities(true);
		final Gallery224946 activity = index();
		final MenuItem wallpaper = longPress(activity, 1, R.string.photo_context_menu_wallpaper);

		activity.onContextItemSelected(wallpaper);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		final Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
		final ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "wallpaper.app";
		info.activityInfo.name = "Picker";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(setWallpaper, info);
		activity.onContextItemSelected(wallpaper);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
