/*
 * Static helpers that convert between Date values and 12-character yyMMddHHmmss strings, check
 * Android network permissions and connectivity, and clean up strings. The UTC conversions share
 * one static formatter, which the static initializer fixes to UTC. The local-time conversions
 * build a new formatter on each call and use the default zone. The conversion methods log any
 * failure and return null in place of a result.
 */
package com.garrira.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class Util {
	/**
	 * Shared by ConvertDateToUTCString, ConvertStringToDate and ConvertUtcStringToDate; pattern is
	 * two-digit year, month, day, hour, minute, second.
	 */
	private static SimpleDateFormat _UtcDateFormat = new SimpleDateFormat(
			"yyMMddHHmmss");

	static {
		_UtcDateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
	}

	public static String ConvertDateToString(Date timeStamp) {
		try {
			// No zone is set, so fields come out in the default time zone, unlike
			// ConvertDateToUTCString.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
			return sdf.format(timeStamp);
		} catch (Exception e) {
			ApplicationLogManager.debug("",e.getMessage());
		}
		return null;
	}

	public static String ConvertDateToUTCString(Date timeStamp) {
		try {
			return _UtcDateFormat.format(timeStamp);
		} catch (Exception e) {
			ApplicationLogManager.debug("", e.getMessage());
			return null;
		}
	}

	/**
	 * Parses a UTC timestamp in yyMMddHHmmss format; returns null if it cannot be parsed
	 */
	public static Date ConvertStringToDate(String timeStamp) {
		try {
			return _UtcDateFormat.parse(timeStamp);
		} catch (Exception ex) {
			ApplicationLogManager.error("Convert String to Date error : " + ex.getMessage());
			return null;
		}
	}

	/**
	 * Same parse as ConvertStringToDate; only the log level on failure differs.
	 */
	public static Date ConvertUtcStringToDate(String timeStamp) {
		try {
			return _UtcDateFormat.parse(timeStamp);
		} catch (Exception e) {
			ApplicationLogManager.debug("",e.getMessage());
			return null;
		}
	}

	public static boolean canAccessInternet(Context context) {
		// Any result other than PERMISSION_DENIED counts as granted.
		return (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_DENIED);
	}

	public static boolean canAccessNetworkState(Context context) {
		return (context
				.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_DENIED);
	}

	public static String getAlphanumericOnly(String inString) {
		// Keeps only ASCII letters and digits: "AB-1_c" gives "AB1c".
		return inString.replaceAll("[^A-Za-z0-9]", "");
	}

	public static String getSafeString(String inString) {
		// Removes every char above 0x7F: "café" gives "caf".
		return inString.replaceAll("[^\\x00-\\x7F]", "");

	}

	public static boolean hasInternetConnection(Context context) {
		// Permissions are checked first because ConnectivityManager needs ACCESS_NETWORK_STATE to
		// report the active network.
		if (!canAccessNetworkState(context))
			return false;

		if (!canAccessInternet(context))
			return false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Any active network counts, whatever its connected state.
		return activeNetworkInfo != null;
	}

	public static String padLeft(int totalLength, String stringToPad,
			Character padChar) {
		// Right-aligns stringToPad in totalLength chars, then turns every space into padChar,
		// spaces inside stringToPad included; padLeft(5, "ab", '0') gives "000ab", and a longer
		// string comes back unchanged.
		String result = String.format("%" + totalLength + "s", stringToPad).replace(
				' ', padChar);
		return result;
	}

	/**
	 * Gets the current local time in yyMMddHHmmss format
	 */
	public static String GetCurrentTimeInString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		Date today = new Date();
		//Using DateFormat format method we can create a string
		//representation of a date with the defined format.
		String reportDate = sdf.format(today);
		return reportDate;
	}

	public static String GetCurrentUtcTimeInString() {
		DateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date());
	}

	public static String GetUtcOffset()
	{
		// The GMT calendar does not change the result, because the formatter uses the default
		// zone; the output is the local offset, so +0100 becomes "0100" while -0500 keeps its
		// sign.
		Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date currentLocalTime = mCalendar.getTime();
		DateFormat date = new SimpleDateFormat("Z");
		return date.format(currentLocalTime).replace("+","");
	}

	public static String StripTags(String XmlStringWithTags) {
		// The non-greedy match removes each <...> tag, so "<b>hi</b>" gives "hi"; '.' does not
		// match line breaks, so a tag that spans lines stays.
		return XmlStringWithTags.replaceAll("\\<.*?>", "");
	}
}
