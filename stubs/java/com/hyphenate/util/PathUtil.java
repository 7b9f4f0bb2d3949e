package com.hyphenate.util;

import java.io.File;

/** Stand-in for the hyphenate chat SDK's PathUtil: voice files go in a folder under the temporary directory. */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getVoicePath() {
        return new File(System.getProperty("java.io.tmpdir"), "voice");
    }
}
