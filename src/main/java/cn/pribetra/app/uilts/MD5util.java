/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as hex, two characters
 * per byte.
 */
package cn.pribetra.app.uilts;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制）。
 */
public class MD5util {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 and %02x pads it, so byte -1 becomes
                // "ff" and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so the checked
            // exception is wrapped rather than declared.
            throw new RuntimeException(e);
        }
    }
}
