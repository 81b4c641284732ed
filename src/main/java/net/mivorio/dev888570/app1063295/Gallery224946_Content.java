/*
 * Shows the bundled gallery photos one per page, each with a title and caption, and lets the user
 * set the current photo as wallpaper or share it from the options menu or the context menu.
 * onCreate builds PhotoPagerAdapter from the photo file, title and caption string arrays and jumps
 * to the index passed in the launching intent. It also registers a receiver that reports a
 * finished wallpaper change. Caption visibility is one shared flag, pushed into fragments through
 * updateFragment and the adapter's weak fragment map and saved under "CaptionState". Setting a
 * wallpaper runs requestStorageAndSet, then setWallpaperFromAsset, then either a direct
 * WallpaperManager stream or a copy into Pictures handed to a "set as" chooser.
 */
package net.mivorio.dev888570.app1063295;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery224946_Content extends MivorioActivity
		implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so every instance shares it; isSettingsEnabled asks it with the key "none".
	 */
	private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

	/**
	 * When true, onCreate moves the pager to the "index_position" extra of the launching intent.
	 */
	private boolean restoreIndex = true;

	int selectedIndex = -1;

	/**
	 * False on devices DeviceCheck reports as unsupported; that removes the wallpaper menu entries
	 * and makes the wallpaper methods do nothing.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();

	private boolean shareEnabled = true;

	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream and cleared on failure or by
	 * WallpaperChangeReceiver, so the success toast appears only for changes this screen started.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Current caption state; onCreate overwrites it from saved state, and getItem hands it to each
	 * new page.
	 */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Filled in onCreate and passed to every fragment the adapter creates.
	 */
	private BitmapCache photoCache = null;

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	private Uri copyPhotoToPictures(int itemIndex, boolean prepareForWallpaper) {
		String path = getPhotoPath(itemIndex);
		Uri outputUri = null;
		if (path != "") {
			String basename, ext;
			Uri uri = Uri.parse(path);
			if (uri != null) {
				basename = uri.getLastPathSegment();
				ext = basename.substring(basename.lastIndexOf("."));
				if (prepareForWallpaper) {
					if (basename == null || "".equals(basename)) {
						basename = "wallpaper";
						ext = ".jpg";
					} else {
						ext = basename.substring(basename.lastIndexOf("."));
						basename = "wallpaper";
					}
				} else {
					if (basename == null || "".equals(basename)) {
						basename = "image";
						ext = ".jpg";
					}
				}
				File picturesDirectory = null;
				// getExternalStoragePublicDirectory arrived in API 8, so older devices build the
				// same Pictures path by hand from the storage root.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Grim Reaper Guitar Wallpaper");
				} else {
					picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Grim Reaper Guitar Wallpaper");
				}
				// Creates the folder and any missing parents before uniqueFileName probes it.
				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}
				String dir = picturesDirectory.getAbsolutePath();
				if (dir != null) {
					String fileUri = uniqueFileName(dir, basename, ext);
					if (fileUri != null) {
						outputUri = Uri.parse(fileUri);
					}
				}
				File newOutputFile = null;
				if (outputUri != null) {
					newOutputFile = new File(outputUri.getPath());
				}
				if (newOutputFile != null) {
					try {
						// AssetManager.openFd works only on assets stored uncompressed and throws
						// otherwise; that lands in the IOException handler with its toast.
						AssetFileDescriptor afd = getResources().getAssets().openFd(path);
						copyStream(afd, newOutputFile);
						// The scan broadcast makes the new file visible to the media store and to
						// gallery apps.
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(outputUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return outputUri;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns EXTERNAL_CONTENT_URI plus its id, so id 42 gives ".../images/media/42". If no row
	 * exists but the file does, it inserts a row holding only DATA and returns the inserted Uri.
	 * Otherwise it returns null.
	 */
	private static Uri findMediaUri(Context context, File imageFile) {
		Uri uri = null;
		Cursor cursor = null;
		ContentResolver contentResolver = context.getContentResolver();

		String filePath = imageFile.getAbsolutePath();

		cursor = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String stringId = String.valueOf(id);
			uri = Uri.withAppendedPath(baseUri, stringId);
		} else if (imageFile.exists()) {
			// Not yet in the media store, so register it
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			uri = context
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);
		}
		// Closed after either branch, because the cursor is opened before the branch is chosen.
		if (cursor != null) {
			cursor.close();
		}

		return uri;
	}

	private static String uniqueFileName(String base, String nameNoExt,
										String extWithDot) {
		String fname = nameNoExt + extWithDot;
		File f = new File(base, fname);
		int i = 0;
		while (f.exists()) {
			i++;
			fname = nameNoExt + i + extWithDot;
			f = new File(base, fname);
		}
		return "file://" + base + File.separator + fname;
	}

	@Override
	protected final boolean isSettingsEnabled() {
		return settingsHelper.isEnabled(this, "none");
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * Applies the current caption state to the page at position and the page after it.
	 * updateFragment ignores positions out of range, so position + 1 past the last page does nothing.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Both pages that can be on screen during a swipe get the current caption state.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.activeView = null;
		updateFragment(position, captionsVisible, false);
	}

	/**
	 * instantiateItem returns the fragment the adapter already holds for that position or creates
	 * one through getItem, so this call can create a page. Positions outside 0..count-1 are
	 * ignored, and invalidate is passed on to the fragment.
	 */
	private void updateFragment(int position, boolean visible,
								boolean invalidate) {
		int count = pagerAdapter.getCount();
		if (position >= 0 && position < count) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager,
					position);
			if (fragment != null) {
				fragment.setCaptionsVisible(visible, invalidate);
			}
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns -1 and closes both streams in finally. IOExceptions
	 * are logged and rethrown, so the caller's failure toast still runs.
	 */
	private static void copyStream(AssetFileDescriptor afd, File target) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			byte[] buffer = new byte[8 * 1024];

			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));

			int count;

			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy. As an
	 * inner class it reads and clears the activity's wallpaperPending flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(
						context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Both buttons share one listener, so callers tell OK from cancel by the which argument.
	 */
	private void showConfirmDialog(String message,
									DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						listener)
				.setNegativeButton(android.R.string.cancel,
						listener)
				.create().show();
	}

	/**
	 * Copies the asset into the app's internal files folder under the current time in milliseconds
	 * plus the asset's extension, such as "12345.jpg". It then exposes the copy through
	 * FileProviderWrapper with the authority packageName + ".provider" and a read grant. It
	 * returns null when sharing is off, the index has no photo, or any exception occurs during the
	 * copy or the Uri lookup.
	 */
	private Intent buildShareIntent(int itemIndex) {
		if (shareEnabled) {
			final Intent sendIntent = new Intent(
					Intent.ACTION_SEND);
			sendIntent.setType("image/*");

			String path = getPhotoPath(itemIndex);
			if (path != "") {
				String ext = path.substring(path.lastIndexOf("."));
				String file = System.currentTimeMillis() + ext;
				File f = new File(getFilesDir(), file);
				try {
					InputStream is = getAssets().open(path);
					int size = 1024;
					byte[] b = new byte[size];
					int len;
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(f);
						// Stops when read returns 0 or -1.
						while ((len = is.read(b, 0, size)) > 0) {
							fos.write(b, 0, len);
						}
					} finally {
						if (fos != null) {
							fos.close();
						}
						is.close();
					}
					Uri u = FileProviderWrapper.getUriForFile(getApplicationContext(),
							getPackageName() + ".provider", f);
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sendIntent.putExtra(Intent.EXTRA_STREAM, u);
					return sendIntent;
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a titled chooser; a null from buildShareIntent gives null here
	 * too, and callers then start nothing.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent sendIntent = buildShareIntent(position);
			if (sendIntent != null) {
				return Intent.createChooser(sendIntent,
						getString(R.string.share_using));
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Maps a page index to its asset path under the gallery folder, so an entry "a.jpg" becomes
	 * "Gallery224946/gallery_1063295_888570_224946/a.jpg". It returns "" for an index out of range
	 * or an empty array entry.
	 */
	private String getPhotoPath(int position) {
		final String[] files = getResources().getStringArray(
				R.array.Gallery224946_photo_files);
		if ((position >= 0) && (position < files.length)) {
			return "".equals(files[position]) ? "" : "Gallery224946/gallery_1063295_888570_224946/"
					+ files[position];
		}
		return "";
	}

	/**
	 * Pre-Gingerbread devices without SetWallpaperHelper stream the asset straight into
	 * WallpaperManager; every other device goes through setWallpaperViaIntent.
	 */
	private void setWallpaperFromAsset(int position) {
		if (wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !SetWallpaperHelper.isAvailable()) {
				InputStream is = null;
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
						// follows finds it and shows the success toast.
						wallpaperPending = true;
						AssetManager am = getResources().getAssets();
						is = am.open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(
								this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
								.show();
					}
				}
			} else {
				setWallpaperViaIntent(position);
			}
		}
	}

	/**
	 * Copies the photo into Pictures, resolves its MediaStore content Uri and offers an
	 * ACTION_ATTACH_DATA ("set as") chooser with read and write grants. If no activity can start,
	 * it falls back to SetWallpaperHelper when available, else to a direct WallpaperManager
	 * stream. It does nothing when no media Uri is found.
	 */
	private void setWallpaperViaIntent(int position) {
		if (wallpaperEnabled) {
			String photo = getPhotoPath(position);
			InputStream is = null;
			if (photo != "") {
				// wallpaperEnabled is true inside this branch, so the copy is named "wallpaper"
				// with the asset's extension.
				Uri uri = copyPhotoToPictures(position, wallpaperEnabled);
				File copiedFile = new File(uri.getPath());
				Uri mediaUri = findMediaUri(this, copiedFile);
				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(intent,
							getResources().getString(
									R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException ex) {
						if (SetWallpaperHelper.isAvailable()) {
							SetWallpaperHelper.launch(this);
						} else {
							// No app handles the chooser, so set the wallpaper directly
							try {
								photo = getPhotoPath(position);
								if (photo != "") {
									try {
										wallpaperPending = true;
										AssetManager am = getResources()
												.getAssets();
										is = am.open(photo);
										try {
											WallpaperManager.getInstance(this)
													.setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(
												this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException n) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Always 2, the same code onRequestPermissionsResult matches.
	 */
	private int permissionRequestCode;

	/**
	 * With WRITE_EXTERNAL_STORAGE already granted, it sets the current page as wallpaper at once.
	 * Otherwise it requests the permission, after a rationale dialog when the system asks for one.
	 * A grant is handled in onRequestPermissionsResult, and a denial does nothing.
	 */
	private void requestStorageAndSet() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat
					.shouldShowRequestPermissionRationale(
							this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				showConfirmDialog(
						getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// Only OK triggers the request; cancel leaves the wallpaper
								// unchanged.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat
											.requestPermissions(
													Gallery224946_Content.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
								}
							}});
			} else {
				ActivityCompat
						.requestPermissions(
								this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
			}
		} else {
			setWallpaperFromAsset(pager.getCurrentItem());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();

		// Saved state wins; a bundle without the key defaults captions to visible.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		} else {
			captionsVisible = captionsEnabled;
		}
		photoCache = BitmapCache.getInstance(this);
		IntentFilter wallpaperIntentFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the gap between pages, so a density of 2.0 gives 32 px.
		pager.setPageMargin(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if (restoreIndex) {
			int position = -1;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				position = bundle.getInt("index_position", -1);
			}
			// A missing extra or -1 leaves the pager on page 0; false jumps without animation.
			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}
		AdLoader.loadAd(
				this, findViewById(R.id.contentAdLayout), AdConstants.AdPlacement.CONTENT);
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.Gallery224946_activity_title);
	}

	/**
	 * The page count is the length of the photo file array. fragmentRefs maps each position to a
	 * weak reference to the fragment last instantiated there, so the caption toggle can reach live
	 * pages without keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(
					R.array.Gallery224946_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Fragment f = null;
			Resources res = getResources();
			if (res != null) {
				final String[] photoFiles = res.getStringArray(R.array.Gallery224946_photo_files);
				final String[] photoTitles = res.getStringArray(R.array.Gallery224946_photo_titles);
				final String[] photoCaptions = res.getStringArray(R.array.Gallery224946_photo_captions);
				if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
					String photoName = "Gallery224946/gallery_1063295_888570_224946/" + photoFiles[position];
					String photoTitle = photoTitles[position];
					String photoCaption = photoCaptions[position];
					f = PhotoViewerFragment.newInstance(photoName,
							photoTitle, photoCaption, captionsVisible, photoCache
					);
				}
			}
			return f;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;

				WeakReference<Fragment> fragRef = fragmentRefs
						.get(position);
				if (fragRef != null) {
					// Clears the old reference before replacing it, so the map holds at most one
					// entry per position.
					fragRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry stays in the map but is cleared, so later lookups get null from get().
			WeakReference<Fragment> fragRef = fragmentRefs.get(position);
			if (fragRef != null) {
				fragRef.clear();
			}
		}
	}

	/**
	 * Swaps the two Unpinned detail themes for their Pinned counterparts; any other theme passes
	 * through unchanged.
	 */
	@Override
	public final int getThemeResId() {
		int themeResId = super.getThemeResId();
		if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		}
		return themeResId;
	}

	@Override
	protected final boolean isActionBarEnabled() {
		return true;
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids carry the meaning: FIRST is wallpaper and FIRST + 2 is share. The item id is
		// always 0, so onContextItemSelected switches on the group.
		if (wallpaperEnabled) {
			menu.add(ContextMenu.FIRST, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(ContextMenu.FIRST + 2, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// All groups are handled only for a valid current page; otherwise the superclass handles
		// the item.
		int index = pager.getCurrentItem();
		if (index != -1) {
			switch (item.getGroupId()) {
				case ContextMenu.FIRST:
					if (wallpaperEnabled) {
						requestStorageAndSet();
					}
					return true;
				// Consumed with no action; onCreateContextMenu adds no item in this group.
				case ContextMenu.FIRST + 1:
					return true;
				case ContextMenu.FIRST + 2:
					if (shareEnabled) {
						Intent shareIntent = createShareChooser(index);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		// Added in code rather than inflated, with SHOW_AS_ACTION_ALWAYS, so the share button
		// stays in the action bar.
		if (shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0,
					R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.set_as_wallpaper:
				requestStorageAndSet();
				return true;
			case R.id.captions:
				// The flipped flag also reaches pages created later, because getItem passes
				// captionsVisible to new fragments.
				captionsVisible = !captionsVisible;
				int position = pager.getCurrentItem();
				// Only the current page is asked to invalidate; the loop below updates the other
				// live pages without it.
				updateFragment(position, captionsVisible, true);
				// Only update fragments that are still alive
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment existing = null;
					WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
					if (fragRef != null) {
						existing = fragRef.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) existing;
					if (i != position && fragment != null) {
						fragment.setCaptionsVisible(
								captionsVisible, false);
					}
				}
				return true;
			case R.id.share:
				Intent chooser = createShareChooser(pager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only the first result is checked, since the request asks for this one
				// permission.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaperFromAsset(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the same "CaptionState" key that onSaveInstanceState writes, with the same default
		// as onCreate.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState",
					true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public final void loadAds() {
		super.loadAds();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(
				this, adLayout, AdConstants.AdPlacement.CONTENT);
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
