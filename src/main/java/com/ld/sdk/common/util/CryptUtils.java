/*
 * Removes one AES layer from Base64 text. An answer built by LoginApp.answer carries two layers,
 * so DEFAULT_KEY opens the outer one and its secretKey opens the inner one.
 */
package com.ld.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录插件返回结果的解密：AES/ECB/PKCS5Padding，密钥为密钥字符串的 MD5，密文为 Base64 文本。
 */
public class CryptUtils {
    public static final String DEFAULT_KEY = "ld_login_default_key";

    public static String decrypt(String data, String key) throws Exception {
        // MD5 yields 16 bytes, so any key string becomes an AES-128 key.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
