/*
 * Turns strings into Base64 ciphertext and back with AES-128 in CBC mode. The key and IV both come
 * from hashing the SEED constant, so encrypt and decrypt agree without any stored key. Each call
 * builds a fresh Cipher, so no state is shared between calls.
 */
package com.soltarix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for values kept in the preferences: encrypt gives Base64 text, decrypt
 * turns it back. A value that can't be decrypted comes back as "".
 */
public class AESUtils {

    private static final String SEED = "com.soltarix.App.preferences";

    /**
     * SHA-256 yields 32 bytes: the first 16 become the AES key, the last 16 the IV.
     */
    private static Cipher cipher(int mode) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(hash, 0, key, 0, 16);
        System.arraycopy(hash, 16, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure here, a null input included, surfaces as IllegalStateException, while
            // decrypt swallows its failures.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong length or bad padding all end here and give "", the same result
            // as decrypting an encrypted empty string.
            return "";
        }
    }
}
