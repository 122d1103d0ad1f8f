/*
 * Converts between the system clock and int seconds.
 */
package utils.em.com.utils;

import java.util.Date;

/**
 * Dates are stored as int seconds since the epoch (UTC).
 */
public class TimeUtils {
	public static int getCurrentUTCInSeconds() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	public static Date fromSeconds(int seconds) {
		// The long literal makes the multiplication 64-bit, so large second counts do not overflow
		// int.
		return new Date(seconds * 1000L);
	}
}
