/*
 * Extracts a file name's extension and keeps one Random, seeded from system uptime, for shared
 * use.
 */
package com.evrevex.mobileagent.util;

import android.os.SystemClock;

import java.util.Random;

public final class FileUtils {
    public static final Random RANDOM = new Random(SystemClock.uptimeMillis());

    public static String getFileExtension(String fileName) {
        if (fileName != null) {
            int i = fileName.lastIndexOf(".");
            if (i >= 0) {
                // 47 is '/', so a dot inside a directory name is ignored. For example, "a/b.jpg"
                // gives "jpg", while "dir.v2/file" and "file." both give an empty string. Null and
                // names with no dot also give an empty string.
                int j = fileName.lastIndexOf(47);
                if (i >= j) {
                    return fileName.substring(i + 1);
                }
            }
        }
        return "";
    }
}
