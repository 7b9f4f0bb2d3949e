/*
 * URL-encodes text as UTF-8 form data, in which spaces become '+' rather than %20.
 */
package com.selsalor.excalibur.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LSeaDataUtils {
    /** URL 编码（UTF-8） */
    public static String getEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
