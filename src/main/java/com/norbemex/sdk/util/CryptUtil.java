package com.norbemex.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a string and decrypts bytes with AES in CBC mode with PKCS5 padding, building key and
 * IV from the raw bytes of the given strings; both methods log any failure and return null.
 */
public class CryptUtil {

    /**
     * AES/CBC/PKCS5Paddingによる暗号化関数.
     * @param input 入力文字列
     * @param key 秘密鍵
     * @param iv 初期化ベクトル
     * @return 暗号化したbyte[]
     */
    public static byte[] encrypt(String input, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // key.getBytes() must give 16, 24 or 32 bytes in the default charset, otherwise init
            // throws and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // The IV string must encode to exactly 16 bytes, the AES block size.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            return cipher.doFinal(input.getBytes());
        } catch (Exception e) {
            Logger.error("CryptUtil encrypt: " + e.toString(), e);
            return null;
        }
    }

    /**
     * AES/CBC/PKCS5Paddingによる復号化関数.
     * @param input 暗号化文字列
     * @param key 秘密鍵
     * @param iv 初期化ベクトル
     * @return 復号化したbyte[]
     */
    public static byte[] decrypt(byte[] input, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            // Input whose length is not a multiple of 16 fails here and gives null.
            return cipher.doFinal(input);
        } catch (Exception e) {
            Logger.error("CryptUtil decrypt: " + e.toString(), e);
            return null;
        }
    }
}
