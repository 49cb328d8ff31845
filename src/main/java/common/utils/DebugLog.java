package common.utils;

import common.Logger;

/**
 * The older services' log calls, handed to Logger.
 */
public class DebugLog {

    public static void log(Object message) {
        Logger.log(message);
    }

    public static void logException(Exception exception) {
        Logger.logException(exception);
    }
}
