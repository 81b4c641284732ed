package net.mivorio.dev888570.app1063295;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Read-only provider serving files from the app's assets by URI path. Every file is reported as
 * image/jpeg. update and delete return 0, and insert returns null.
 */
public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        /*
           * Ignore contents values and selection, etc. We are just interested in opening the asset.
           */
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        /*
           * Insert is not supported, we are not creating assets.
           */
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        /*
           * Delete is not supported.
           */
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        /*
           * Only images are served.
           */
        return "image/jpeg";
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        /*
           * The asset path is the Uri path without its leading slash.
           */
        String filename = assetPath(uri);

        /*
           * If the file name is null, this is an error, we cannot help the caller, give up.
           */
        if (null == filename) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd only works for assets stored uncompressed in the package. Compressed ones
            // throw IOException, which is reported as FileNotFoundException.
            return assetManager.openFd(filename);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        /*
           * The mimeTypeFilter is ignored.
           */
        /*
           * The asset path is the Uri path without its leading slash.
           */
        String filename = assetPath(uri);

        /*
           * If the file name is null, this is an error, we cannot help the caller, give up.
           */
        if (null == filename) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(filename);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Reads are served by openAssetFile and openTypedAssetFile. This one returns null.
        return null;
    }

    /**
     * The Uri path without its leading slash, or null when the Uri has no path.
     */
    private static String assetPath(Uri uri) {
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? null : path.substring(1);
    }

    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String[] columns;
        // Projection, selection and sortOrder are ignored. The cursor always has exactly one row.
        String filename = assetPath(uri);
        // Length stays 0 when the asset cannot be opened or is empty. The SIZE column is then left
        // out.
        long length = 0;
        if (null != filename) {
            try {
                // Opened only to read the length and closed straight away. Close failures are
                // ignored.
                AssetFileDescriptor fileDescriptor = assetManager.openFd(filename);
                if (null != fileDescriptor) {
                    length = fileDescriptor.getLength();
                    try {
                        fileDescriptor.close();
                    } catch (IOException ex) {
                    }
                }
            } catch (IOException ex) {
            }
        }

        if (length == 0) {
            columns = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        } else {
            columns = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        }
        final MatrixCursor returnCursor = new MatrixCursor(columns);
        // Row values must follow the column order above. DISPLAY_NAME and DATA both hold the last
        // path segment, so path "images/a.jpg" gives "a.jpg".
        if (length == 0) {
            returnCursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        } else {
            returnCursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment(),
            });
        }


        return returnCursor;
    }
}
