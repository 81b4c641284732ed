/*
 * Shows the photos bundled as app assets in a scrolling thumbnail grid and lets the user open,
 * share or set one as wallpaper. File names come from two string-array resources and are turned
 * into asset paths: one array for the thumbnails the adapter binds through the shared bitmap
 * cache, the other for the full images the activity acts on. A tap sends the adapter position back
 * through PhotoClickListener to open the content screen. A long press builds a context menu whose
 * item id is the position, and its handler runs either the share chooser or the wallpaper flow.
 * The wallpaper flow asks for storage permission, copies the asset into the public Pictures
 * folder, finds its media-store URI and offers it through an ATTACH_DATA chooser, falling back to
 * WallpaperManager. The wallpaperPending flag links the direct WallpaperManager path to the
 * broadcast receiver that confirms success.
 */
package net.mivorio.dev888570.app1063295;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery224946 extends MivorioActivity implements PhotoClickListener {

	/**
	 * Starts at -1 so onCreate resolves the theme only while it is still unset.
	 */
	int themeResId = -1;

	/**
	 * Shared by every instance because it is static; isSettingsEnabled asks it with the key
	 * "none".
	 */
	private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.Gallery224946_activity_title);
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final boolean isSettingsEnabled() {
		return settingsHelper.isEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public final void onPhotoSelected(int index) {
		try {
			final Class clazz = Class.forName("net.mivorio.dev888570.app1063295.Gallery224946_Content");
			final Intent intent = new Intent(Gallery224946.this, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(Gallery224946.this, intent);
		} catch (ClassNotFoundException e) {
			// do nothing
		}
	}

	/**
	 * Binds one thumbnail per entry of the thumbnail file array, so the item count is that array's
	 * length. Each cell is a square whose side is the thumbnailSize passed in, which onCreate
	 * computes as the column width.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private BitmapCache imageCache = null;
		Resources resources;
		String [] photoFiles;
		private int thumbnailSize;
		private PhotoClickListener clickListener;
		/**
		 * Names the thumbnail list, which is separate from the full-size list that getPhotoPath
		 * reads; both resolve under the same asset folder.
		 */
		int photoFilesId = R.array.Gallery224946_photo_index_files;

		public GalleryAdapter(final Context context, int thumbnailSize, PhotoClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			imageCache = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(this.photoFilesId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			// On a cache hit the drawable is set at once and the tag is cleared. On a miss the tag
			// keeps the file path and the image is left to the loader handed to the cache.
			ThumbnailHolder vh = (ThumbnailHolder) holder;

			// Load the image
			if (vh != null && vh.thumbnail != null) {
				// Get filename
				final String filePath = "Gallery224946/gallery_1063295_888570_224946/" + photoFiles[position];

				// Load the thumbnail
				final ThumbnailLoader loader = new ThumbnailLoader(vh.thumbnail, filePath);

				// Save path to the image view for re-use
				vh.thumbnail.setTag(filePath);

				// Load the image
				final BitmapDrawable cachedImage = imageCache.get(filePath, loader);
				if (cachedImage != null) {
					vh.thumbnail.setImageDrawable(cachedImage);
					vh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v, thumbnailSize, clickListener);
		}

		/**
		 * Cells get a context menu listener only when wallpaper or sharing is enabled, so with
		 * both off a long press shows no menu.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
				super(itemView);
				this.listener = clickListener;
				itemView.setOnClickListener(this);
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					this.thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v) {
				// notify the activity that a photo was clicked
				if (listener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
					// updating; the listener gets that value unchanged.
					final int position = getAdapterPosition();
					listener.onPhotoSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Build the menu
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(ContextMenu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(ContextMenu.FIRST + 2, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Shows the success toast only for a wallpaper change this screen started, which is when
	 * wallpaperPending is set, and clears the flag so a later change from elsewhere shows nothing.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	GalleryAdapter adapter;

	/**
	 * Both flags are static, so the nested static adapter and holder classes can read them without
	 * an activity reference.
	 */
	private static boolean canSetWallpaper = !DeviceCheck.isWallpaperUnsupported();
	private static boolean canShare = true;
	int permissionRequestCode;

	/**
	 * Set to true just before the direct WallpaperManager call and back to false if that call
	 * throws an IOException.
	 */
	private int pendingIndex = -1;
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid with spacing decoration; 0 and any other value give a single-column list.
	 */
	private int layoutMode = 1;

	@Override
	protected final boolean isHomeScreen() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity instance.
		registerReceiver(this.wallpaperReceiver, filter);

		// -1 marks an unresolved theme, so it is resolved only once.
		if (themeResId == -1) {
			themeResId = ThemeResolver.resolve(this);
		}

		initActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Calculate thumb dimensions
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();	// deprecated
			// Columns are about a third of the shorter side, then widened to fill the width
			// exactly. For a 1000x1500 display: min(333, 500) = 333, 1000 / 333 = 3, ceil(3.003) =
			// 4 so there are 4 columns, and the width becomes 1000 / 4 = 250.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < ((int) Math.ceil((double) display.getWidth() / (double) columnWidth))) {
				columnCount += 1;
			}
			columnWidth = (display.getWidth() / columnCount);

			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0 : {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1 : {
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				}
				default : layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

			// The adapter gets the final column width as its square thumbnail size and this
			// activity as the click listener.
			adapter = new GalleryAdapter(this, this.columnWidth, this);

			if (layoutMode == 1) {
				final float spaceDp = 4f;
				final GridSpacingDecoration decoration = new GridSpacingDecoration(this, spaceDp);
				recyclerView.addItemDecoration(decoration);
			}

			recyclerView.setAdapter(adapter);
		}

		final LinearLayout adPlacement = findViewById(R.id.contentAdLayout);
		// Fills the same placement that loadAds fills again later.
		AdLoader.loadAd(this, adPlacement, AdConstants.AdPlacement.CONTENT);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
     public void onBackPressed() {
    	super.onBackPressed();
	}

	@Override
	public final void loadAds() {
		super.loadAds();

		final LinearLayout adPlacement = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adPlacement, AdConstants.AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		Intent target;
		// The item id is the adapter position stored when the menu was built; NO_POSITION goes
		// straight to the superclass.
		int index = item.getItemId();
		if (index != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case ContextMenu.FIRST : {
					// Wallpaper
					if (canSetWallpaper) {
						// let's see to see if we have permission
						this.permissionRequestCode = 2;
						this.selectedPosition = index;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously*
								String message = getString(R.string.file_save_permission_request);
								// The rationale dialog uses one listener for both buttons; only OK
								// goes on to request the permission, and Cancel just closes the
								// dialog.
								final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int button) {
										// Continue with the permission request
										if (button == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery224946.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								// No explanation needed
								String [] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
								ActivityCompat.requestPermissions(this, permissions, this.permissionRequestCode);
							}
						} else {
							// Permission is already held, so the wallpaper is set straight away
							// without a request.
							setAsWallpaper(index);
						}
					}
				}
				case ContextMenu.FIRST + 1 : {
					// Launch action
					break;
				}
				case ContextMenu.FIRST + 2 : {
					// Share
					if (canShare) {
						// shareImage returns null when sharing is off or the photo entry is empty;
						// in that case nothing is started, but the item still counts as handled.
						target = shareImage(index);
					} else {
						target = null;
					}
					if (target != null) {
						startActivity(target);
					}
					break;
				}
				default:
					return super.onContextItemSelected(item);
			}
			// Returned for every recognised group, whether or not an action actually ran.
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	private int selectedPosition;

	@Override
	public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2 : {
				// if request is canceled, the result arrays are empty
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted, yay!
					setAsWallpaper(selectedPosition);
				}
				break;
			}
			default : super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Copies the full-size asset into a subfolder of the public Pictures directory under a name no
	 * existing file uses, then asks the media scanner to index it. In wallpaper mode the base name
	 * becomes "wallpaper" and the original extension is kept. An empty name falls back to
	 * "image.jpg" or "wallpaper.jpg".
	 */
	private Uri copyPhotoToPictures(int index, boolean wallpaper) {
		final String photoPath = getPhotoPath(index);
		if (photoPath != "") {
			Uri data = Uri.parse(photoPath);
			if (data != null) {
				String photoName = data.getLastPathSegment();
				// The extension keeps its dot: "photo_03.png" gives ".png".
				String photoExtension = photoName.substring(photoName.lastIndexOf("."));

				if (wallpaper) {
					String appName = "wallpaper";
					if (photoName != null && !"".equals(photoName)) {
						photoExtension = photoName.substring(photoName.lastIndexOf("."));
						photoName = appName;
					} else {
						photoName = appName;
						photoExtension = ".jpg";
					}
				} else {
					if (photoName == null || "".equals(photoName)) {
						photoName = "image";
						photoExtension = ".jpg";
					}
				}

				File picturesDir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Grim Reaper Guitar Wallpaper");
				} else {
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Grim Reaper Guitar Wallpaper");
				}

				if (!picturesDir.exists()) {
					// mkdirs creates any missing parent folders as well as the target folder.
					picturesDir.mkdirs();
				}

				String fileUri = picturesDir.getAbsolutePath();
				if (fileUri != null) {
					fileUri = buildUniqueFileUri(fileUri, photoName, photoExtension);
				}

				Uri target = null;
				if (fileUri != null) {
					target = Uri.parse(fileUri);
				}

				File file = null;
				if (target != null) {
					file = new File(target.getPath());
				}

				if (file != null) {
					try {
						// openFd is used, so the asset must be readable as a file descriptor from
						// the APK.
						copyStream(getResources().getAssets().openFd(photoPath), file);
						// Scan the new file
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				// The target is returned even when the copy threw; the IOException is logged and
				// shown.
				return target;
			}
		}
		return null;
	}

	/**
	 * Turns a file path into a content URI from the media store. It queries the DATA column for an
	 * exact path match and appends the row id when one is found. With no match it inserts a new
	 * row if the file exists, and otherwise returns null. The cursor is closed on both branches.
	 */
	private static Uri findMediaUri(Context context, File fileImage) {
		Uri imageUri;
		String filePath  = fileImage.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath}, null
		);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			imageUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else {
			if (fileImage.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				imageUri = context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
				);
			} else {
				imageUri = null;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return imageUri;
	}

	private static String buildUniqueFileUri(String path, String root, String extension) {
		String filename = root + extension;
		int index = 0;
		File file = new File(path, filename);
		while (file.exists()) {
			index++;
			filename = root + index + extension;
			file = new File(path, filename);
		}
		return "file://" + path + File.separator + filename;
	}

	/**
	 * Returns "" when the resource entry at index is blank; index must lie within the full-size
	 * file array.
	 */
	private String getPhotoPath(int index) {
		String result = "";

		final String [] files = getResources().getStringArray(R.array.Gallery224946_photo_files);
		if (!"".equals(files[index])) {
			result = "Gallery224946/" + "gallery_1063295_888570_224946" + "/" + files[index];
		}

		return result;
	}

	private void setAsWallpaper(int index) {
		if (canSetWallpaper) {
			// Most devices take the intent route; the direct stream to WallpaperManager is used
			// only below Gingerbread when the helper is also unavailable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SetWallpaperHelper.isAvailable()) {
				sendSetWallpaperIntent(index);
			} else {
				String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					try {
						this.wallpaperPending = true;
						final InputStream in = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(in);
						} finally {
							in.close();
						}
					} catch (IOException error) {
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Copies in 8 KB chunks. Errors are printed and rethrown, and both streams are closed in
	 * finally, input first, then output.
	 */
	private static void copyStream(AssetFileDescriptor in, File out) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buf = new byte[1024 * 8];
			input = new BufferedInputStream(in.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(out));
			int len = 0;
			while ((len = input.read(buf)) != -1) {
				output.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Offers the copied file to any app that accepts ATTACH_DATA for images, granting it read and
	 * write access to the media-store URI. NEW_TASK is added to the chooser intent before it is
	 * started.
	 */
	private void sendSetWallpaperIntent(int index) {
		if(canSetWallpaper) {
			String photoPath = getPhotoPath(index);
			if (photoPath != "") {
				final Uri url = copyPhotoToPictures(index, canSetWallpaper);
				// The copy's file path is looked up in the media store so the chooser gets a
				// content URI instead of a file URI; when the lookup returns null, no intent is
				// sent.
				final Uri data = findMediaUri(this, new File(url.getPath()));
				if (data != null) {
					// Attach data
					final Intent attachDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					final String mimeType = "image/*";
					attachDataIntent.setDataAndType(data, mimeType);
					attachDataIntent.putExtra("mimeType", mimeType);
					attachDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent target = Intent.createChooser(attachDataIntent, getString(R.string.set_as_chooser_title));
					target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(target);
					} catch (ActivityNotFoundException e) {
						// no app for ATTACH_DATA, can device do wallpaper?
						if (SetWallpaperHelper.isAvailable()) {
							SetWallpaperHelper.launch(this);
						} else {
							try {
								if (photoPath != "") {
									this.wallpaperPending = true;
									final InputStream in = getResources().getAssets().open(photoPath);
									try {
										WallpaperManager.getInstance(this).setStream(in);
									} finally {
										in.close();
									}
								}
							} catch (IOException error2) {
								this.wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException error2) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shares the full-size image straight from assets through a content URI under the app's
	 * provider authority with the asset path appended, so nothing is copied first. It returns a
	 * chooser, or null when sharing is off or the entry is empty.
	 */
	private Intent shareImage(int index) {
		Intent result = null;
		if (canShare) {
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			final String photoPath = getPhotoPath(index);
			if (photoPath != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://net.mivorio.dev888570.app1063295.provider.FileAssetProvider/" + photoPath));
				result = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return result;
	}
}
