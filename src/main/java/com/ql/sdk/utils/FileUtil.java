/*
 * Reads one key from a properties file bundled in the app's assets. The whole file is loaded again
 * on every call, and nothing is cached.
 */
package com.ql.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FileUtil {
    /**
     * The value of key in the asset qilinsdk_config.properties; null when the key or the file is
     * missing.
     */
    public static String assetFileName(Context context, String key) {
        Properties properties = new Properties();
        // Try-with-resources closes the asset stream even when load throws partway.
        try (InputStream in = context.getAssets().open("qilinsdk_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset is logged at debug level and gives null. A missing key
            // also gives null, so callers cannot tell the two apart.
            MLog.msg(Log.DEBUG, "qilinsdk_config.properties not read: " + e.getMessage());
            return null;
        }
        return properties.getProperty(key);
    }
}
