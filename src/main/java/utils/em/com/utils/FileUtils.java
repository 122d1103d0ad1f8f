/*
 * Extracts file names from paths; for example, "img/a/b.png" gives "b.png", and "b.png" stays
 * "b.png" because lastIndexOf returns -1.
 */
package utils.em.com.utils;

public class FileUtils {
	/**
	 * The part of url after its last '/', or url itself when it has none.
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
