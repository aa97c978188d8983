/*
 * Hashes text into a string of 32 hex digits, two for each of MD5's 16 bytes.
 */
package com.bellavan.gsstaff.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * The lower-case hex MD5 digest of the UTF-8 text.
     */
    public static String stringToMD5(String plainText) {
        try {
            // UTF-8 is fixed, so the same text hashes alike on every device, whatever its default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte as unsigned: 0x0a
                // gives "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
