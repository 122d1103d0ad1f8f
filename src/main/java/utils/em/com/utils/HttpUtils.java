/*
 * Fetches the body of a URL as text over HttpURLConnection.
 */
package utils.em.com.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	/**
	 * Sends an HTTP GET and returns the body as UTF-8 text. An error status throws IOException.
	 */
	public static String getHttpResponse(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// readText closes the stream, and the finally block disconnects even when the read
			// throws.
			return ResourceUtils.readText(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
