package common.utils;

import android.content.Context;

import common.ListUtils;

/**
 * Whether the device has a connected network.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return ListUtils.isNetworkConnected(context);
    }
}
