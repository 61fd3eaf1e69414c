package com.solvolio.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashes as lower-case hex.
 */
public class Md5 {

    /** The middle 16 hex digits (8..24) of the 32-digit MD5; "" for an empty or null input. */
    public static String toMd5With16bit(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask reads the byte as unsigned, so -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            // Digits 8 to 23 of 32, i.e. digest bytes 4 to 11.
            return hex.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
