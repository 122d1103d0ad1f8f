/*
 * Reads UTF-8 text from bundled asset files or from any stream.
 */
package utils.em.com.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
	private static final String TAG = "ResourceUtils";

	/**
	 * Reads a bundled asset file as UTF-8 text. Returns null when the file can't be read.
	 */
	public static String readAssetFileAsText(Context context, String name) {
		try {
			return readText(context.getAssets().open(name));
		} catch (IOException e) {
			Log.e(TAG, "Unable to read asset " + name + ": " + e);
			// Callers must check for null, because a missing asset is logged here rather than
			// thrown.
			return null;
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two reads still decodes whole.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// The stream is closed here, so the caller hands ownership of it to this method.
			in.close();
		}
	}
}
