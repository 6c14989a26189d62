/*
 * One shared instance writes errors to the Android log under the tag "dianda", with the
 * exception's message and its stack trace.
 */
package com.belsara.dianda.database;

import android.util.Log;

/**
 * Error log of the database package.
 */
public class LogFactory {

    private static final LogFactory log = new LogFactory();

    public static LogFactory createLog() {
        return log;
    }

    public void error(Throwable e) {
        Log.e("dianda", e.getMessage(), e);
    }
}
