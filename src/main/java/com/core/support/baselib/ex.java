package com.core.support.baselib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the maker's library class that reads the content server's catalogues. A catalogue
 * body is Base64 of a 16-byte IV followed by AES/CBC/PKCS5Padding cipher text; the AES key is the
 * SHA-256 digest of the key string (stubs/content-server/ContentServer.java encrypts the same way).
 */
public class ex {

    /** The key as an opaque value: the SHA-256 digest of the key string. */
    public static byte[] getStApp3(String keyString) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(keyString.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** The plain text of an encrypted body, or "" when it can't be decrypted (Gson reads "" as null). */
    public static String decrypt(String body, byte[] key) {
        try {
            byte[] data = Base64.decode(body.trim(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
