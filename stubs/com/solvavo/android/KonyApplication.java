// Stand-in for the app platform's application and its logger, which are not in this project.
package com.solvavo.android;

import android.util.Log;

public class KonyApplication {
    private static final Logger logger = new Logger();

    public static Logger getKonyLoggerInstance() {
        return logger;
    }

    public static class Logger {
        public void log(int level, String tag, String message) {
            Log.println(Log.VERBOSE + level, tag, message);
        }
    }
}
