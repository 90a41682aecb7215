/*
 * A fake media store that answers the app's queries for a picked image. pick stores a file path in
 * the static path and registers the provider under the "media" authority, while document registers
 * it under "documents". query then gives a single row: for media, every requested column gets a
 * value, with the file path under _data; for documents, only a display name. The write methods
 * change nothing.
 */
package fav.im;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The device's media store, holding the one picture that a test picks. */
public class Gallery extends ContentProvider {
	/**
	 * Static because Robolectric creates the provider instance itself; pick must set it before the
	 * app's query runs.
	 */
	static String path;

	/** Puts the file in the gallery and returns its address, as a picker hands it back. */
	static Uri pick(String file) {
		path = file;
		Robolectric.setupContentProvider(Gallery.class, "media");
		// The id 1 in the address is fixed; query never reads it.
		return Uri.parse("content://media/external/images/media/1");
	}

	/** A picture from a documents provider, which gives no file path. */
	static Uri document() {
		Robolectric.setupContentProvider(Gallery.class, "documents");
		return Uri.parse("content://documents/document/1");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The documents row has only a display name, so there is no path for the app to read.
		if (uri.getAuthority().equals("documents")) {
			MatrixCursor document = new MatrixCursor(new String[] { "_display_name" });
			document.addRow(new Object[] { "a.png" });
			return document;
		}
		// Example: a projection of {"_data", "orientation"} gives the row {path, 0}, and any other
		// column gets 1.
		MatrixCursor cursor = new MatrixCursor(projection);
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			row[i] = projection[i].equals("_data") ? path : projection[i].equals("orientation") ? (Object) 0 : (Object) 1;
		}
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
