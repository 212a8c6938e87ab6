/*
 * Turns a password into the lowercase hex MD5 digest that the app stores and compares, always 32
 * characters long. A null password fails with a NullPointerException.
 */
package com.ralrezo.mobilesafe.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {
    /**
     * @param password 明文
     * @return 明文的MD5，十六进制小写
     */
    public static String MD5Password(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            // getBytes uses the platform default charset, so non-ASCII text hashes by that
            // charset's bytes.
            for (byte b : digest.digest(password.getBytes())) {
                // Masking with 0xff turns a negative byte into 0–255, so %02x always writes two
                // digits. The byte -1 becomes 255 and prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
