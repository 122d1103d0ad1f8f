package utils.em.com.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	/**
	 * Sends an HTTP GET and returns the body as UTF-8 text. Any status but 200 throws.
	 */
	public static String getHttpResponse(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			return ResourceUtils.readText(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
