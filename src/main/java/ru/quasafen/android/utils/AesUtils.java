/*
 * Decrypts hex-encoded AES ciphertext with the fixed 16-byte keyValue and derives a salted SHA-256
 * digest of the plaintext. generateHash chains hex decoding, decryption and hashing, and turns any
 * failure into null.
 */
package ru.quasafen.android.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final byte[] keyValue = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };

    public static String decrypt(String encrypted) throws Exception{
        byte[] raw = toByte(encrypted);
        byte[] originalBytes = decrypt(raw);
        // The bytes are decoded with the platform default charset.
        return new String(originalBytes);
    }

    public static byte[] decrypt(byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(keyValue, "AES");
        // With no mode or padding named, both come from the provider's defaults, and the
        // ciphertext must have been made with the same ones.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    /**
     * Each pair of hex characters becomes one byte: "0aff" gives 0x0a and 255, which byteValue
     * stores as -1. A trailing odd character is ignored, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),16).byteValue();
        return result;
    }

    public static String generateHash(String encryptedToken, String tokenSalt) {
        try {
            String decrypted = AesUtils.decrypt(encryptedToken);
            // The salt goes in front of the plaintext, so the digest input is salt followed by the
            // token.
            String salted = tokenSalt + decrypted;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(salted.getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %064x left-pads with zeros so a hash
            // starting with 0x00 still yields 64 hex digits.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            // Any decoding, decryption or encoding failure ends here and yields null, which
            // callers must handle.
            e.printStackTrace();
            return null;
        }
    }
}
