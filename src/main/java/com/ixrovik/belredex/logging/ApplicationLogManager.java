/*
 * Wraps Timber logging in static methods, with one set of methods per log level. The one-argument
 * forms log with Timber's default tagging. The two-argument forms first call Timber.tag with
 * classId, so the next log call on that thread carries that tag, and then log through the tree
 * from Timber.asTree(), which forwards to every planted tree. warn(String, Throwable) hands the
 * throwable on, so its stack trace is logged as well.
 */
package com.ixrovik.belredex.logging;

import timber.log.Timber;

public class ApplicationLogManager {

	public static void appLog(String logMessage) {
		Timber.v(logMessage);
	}

	public static void debug(String logMessage) {
		Timber.d(logMessage);
	}

	public static void warn(String logMessage) {
		Timber.w(logMessage);
	}

	public static void error(String logMessage) {
		Timber.e(logMessage);
	}

	public static void info(String logMessage){
		Timber.i(logMessage);
	}

	public static void appLog(String classId, String logMessage) {
		Timber.Tree tree = Timber.asTree();
		Timber.tag(classId);
		tree.v(logMessage);
	}

	public static void debug(String classId, String logMessage) {
		Timber.Tree tree = Timber.asTree();
		Timber.tag(classId);
		tree.d(logMessage);
	}

	public static void warn(String classId, String logMessage) {
		Timber.Tree tree = Timber.asTree();
		Timber.tag(classId);
		tree.w(logMessage);
	}

	public static void error(String classId, String logMessage) {
		Timber.Tree tree = Timber.asTree();
		Timber.tag(classId);
		tree.e(logMessage);
	}

	public static void info(String classId, String logMessage){
		Timber.Tree tree = Timber.asTree();
		Timber.tag(classId);
		tree.i(logMessage);
	}

	public static void warn(String logMessage, Throwable t){
		Timber.w(logMessage,t);
	}

}
