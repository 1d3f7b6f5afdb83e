package util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates and ages as the older screens show and store them.
 */
public class AgeFormatter {
	/** Now, as yyyy-MM-dd HH:mm:ss. */
	public static String currentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
