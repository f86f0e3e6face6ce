package com.ixrovik.belredex.logging;

import timber.log.Timber;

/**
 * Static wrappers that send every message to the shared Timber tree. The two-argument forms set a
 * tag on that tree first, and the tag applies to the next log call only.
 */
public class ApplicationLogManager {

	public static void appLog(String logMessage) {
		Timber.a.k(logMessage);
	}

	public static void debug(String logMessage) {
		Timber.a.a(logMessage);
	}

	public static void warn(String logMessage) {
		Timber.a.l(logMessage);
	}

	public static void error(String logMessage) {
		Timber.a.b(logMessage);
	}

	public static void info(String logMessage){
		Timber.a.g(logMessage);
	}

	/**
	 * The tag has to be set immediately before the log call on the same tree, or it can attach to
	 * another message.
	 */
	public static void appLog(String classId, String logMessage) {
		Timber.b_2 tree = Timber.a;
		tree.m(classId);
		tree.k(logMessage);
	}

	public static void debug(String classId, String logMessage) {
		Timber.b_2 tree = Timber.a;
		tree.m(classId);
		tree.a(logMessage);
	}

	public static void warn(String classId, String logMessage) {
		Timber.b_2 tree = Timber.a;
		tree.m(classId);
		tree.l(logMessage);
	}

	public static void error(String classId, String logMessage) {
		Timber.b_2 tree = Timber.a;
		tree.m(classId);
		tree.b(logMessage);
	}

	public static void info(String classId, String logMessage){
		Timber.b_2 tree = Timber.a;
		tree.m(classId);
		tree.g(logMessage);
	}

	public static void warn(String logMessage, Throwable t){
		Timber.a.l(logMessage,t);
	}

}
