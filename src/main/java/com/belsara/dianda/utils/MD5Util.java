/*
 * Hashes text to a lowercase hex MD5 string.
 */
package com.belsara.dianda.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * The MD5 of the UTF-8 bytes of text as 32 hex digits.
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0–255 and %02x pads it to two digits, so -1
                // becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new RuntimeException(e);
        }
    }
}
