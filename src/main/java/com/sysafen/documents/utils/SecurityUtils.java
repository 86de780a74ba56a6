/*
 * Converts text to and from Base64 over UTF-8 bytes, returning "" only if the UTF-8 charset is
 * reported unsupported.
 */
package com.sysafen.documents.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class SecurityUtils {

    public static String encode(String text) {
        try {
            byte[] data;
            // Example: "hi" encodes to "aGk=" followed by a newline.
            data = text.getBytes("UTF-8");
            // Base64.DEFAULT breaks lines every 76 characters and appends a newline.
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decode(String base64String) {
        try {
            byte[] data;
            // Malformed Base64 makes android.util.Base64 throw IllegalArgumentException, which is
            // not caught here; a null argument throws NullPointerException.
            data = Base64.decode(base64String.getBytes("UTF-8"), Base64.DEFAULT);
            String text = "";
            if (data != null) {
                try {
                    // Uses the platform default charset, which on Android is UTF-8, matching
                    // encode.
                    text = new String(data);
                } catch (Exception e) {
                    // ignore
                }
            }
            return text;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
