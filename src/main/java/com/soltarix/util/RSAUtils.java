/*
 * RSA helpers built around one public key held as a Base64 constant. Both methods rebuild that key
 * from its X.509 encoding on every call and then run an RSA/ECB/PKCS1Padding Cipher.
 * encryptByPublic turns a UTF-8 string into Base64 ciphertext in one block, and decryptByPublic
 * takes Base64 input in 256-byte blocks back to a UTF-8 string. Exceptions are caught, and either
 * method then returns null.
 */
package com.soltarix.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    /**
     * Base64 text of an X.509 SubjectPublicKeyInfo structure. The Base64 decoder skips the
     * embedded \n breaks.
     */
    private static final String RSA_PUBLICE = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgETHm5tIpjdLmT+kXIkk\n" +
            "tjcKsx6hlsoaP+Ggpea0MPel0wmSSZjEXLys6e+3sxyLDDJFL2TZThmciNpO90a7\n" +
            "pmCE36RXHlWotniM6mcxmBupQDLBm/fBwjDx9al2QAiIleVngW0Y/r6sVJ0wnTl2\n" +
            "F+dCTbe6ouaZEATwulw2efr2q3TiXN9MRreQ3/9woUTDApZRpAAfV8AM/bqn+hs3\n" +
            "guDhntYc33+rLcvDYALsLnxokcDfJRlIy5SCKw2OXdhLuARbBN4vMiTIS7r109Lt\n" +
            "yZvJFj0nnbFUFxmVQPtu+twOrZ5KFNVUTGhIAQOVg8RNXjivsKlWgqzXTsKftzEK\n" +
            "/QIDAQAB";

    private static final String ALGORITHM = "RSA";

    private static PublicKey getPublicKeyFromX509(String algorithm, String bysKey)
            throws NoSuchAlgorithmException, Exception {
        byte[] decodedKey = android.util.Base64.decode(bysKey, android.util.Base64.DEFAULT);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);

        // The algorithm must match the key type encoded in the spec; both callers pass ALGORITHM.
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509);
    }


    public static String encryptByPublic(String content) {
        String s = null;
        try {
            PublicKey pubkey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);

            // The whole UTF-8 byte array goes through one doFinal call, so the text must fit in a
            // single RSA block. If it does not, doFinal throws and the method returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            byte plaintext[] = content.getBytes("UTF-8");
            byte[] output = cipher.doFinal(plaintext);

            // Base64.DEFAULT inserts line breaks into long output, so the returned string can
            // contain newline characters.
            s = new String(android.util.Base64.encode(output, android.util.Base64.DEFAULT));

        } catch (Exception e) {
            return s;

        }
        return s;
    }

    public static String decryptByPublic(String content) {
        try {
            PublicKey pubkey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubkey);

            // The input may contain such line breaks, and DEFAULT decoding accepts them.
            byte[] decodedData = android.util.Base64.decode(content, android.util.Base64.DEFAULT);

            InputStream ins = new ByteArrayInputStream(decodedData);
            // 按256字节分块解密
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            int bufl = 0;
            // Each read takes up to 256 bytes, and a shorter final read is copied into an array of
            // exact length so doFinal sees only real bytes. For example, 300 input bytes give one
            // block of 256 and one of 44.
            byte[] buf = new byte[256];
            while ((bufl = ins.read(buf)) != - 1) {
                byte[] block = null;

                if (buf.length == bufl) {
                    block = buf;
                } else {
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }
                cipher.doFinal(block);
                // Appends each block's output in order; the joined bytes are then decoded as
                // UTF-8.
                writer.write(cipher.doFinal(block));
            }
            return new String(writer.toByteArray(), "utf-8");

        } catch (Exception e) {
            // Any failure, such as bad Base64, a block of the wrong size or a padding mismatch, is
            // logged here and leads to null.
            Log.e("dd", "decryptByPublic: ........"+e.getMessage());
        }
        return null;

    }
}
