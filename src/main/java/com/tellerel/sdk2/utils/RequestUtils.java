/*
 * Builds the request pieces: a seconds timestamp, MD5 signatures, and AES/ECB/PKCS5 encryption
 * wrapped in Base64, with the reverse decode. Every call builds a fresh Cipher from the fixed
 * 16-byte key. Neither direction throws: encryption failures also come back as an empty string,
 * after printing the stack trace.
 */
package com.tellerel.sdk2.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的时间、签名与 AES 加解密
 */
public class RequestUtils {
    // AES-128 key, 16 bytes.
    private static final String AES_KEY = "AES_PLACEHOLDER_";

    /**
     * 秒级时间戳
     */
    public static String getTime() {
        // Integer division truncates, so 1234567 ms gives 1234.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String md5(String string) {
        return Util.md5(string);
    }

    public static String getHttpSign(String appId, String time) {
        return md5(appId + time + "SIGN_SECRET_PLACEHOLDER");
    }

    /**
     * AES/ECB/PKCS5Padding 加密后 Base64
     */
    public static String aesEcb(String content) {
        try {
            // NO_WRAP keeps the Base64 on one line, so it can go into a request unchanged.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Base64 解码后 AES 解密, 失败返回 ""
     */
    public static String aesEcbDecode(String content) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher per call, because Cipher instances hold state and are not meant to be
        // shared between callers.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
