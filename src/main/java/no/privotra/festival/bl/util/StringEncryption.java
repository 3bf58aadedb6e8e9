/*
 * Hashes a string with SHA-1 and renders the digest as hex. For any input the result is 40
 * lower-case hex characters, which is convenient for comparing or storing.
 */
package no.privotra.festival.bl.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringEncryption {

    /**
     * The SHA-1 digest of the text's UTF-8 bytes, as lower-case hex.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff makes the signed byte 0 to 255, so -1 prints as "ff"; %02x pads
            // small values, so 10 prints as "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
