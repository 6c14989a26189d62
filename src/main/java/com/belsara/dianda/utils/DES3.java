package com.belsara.dianda.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (CBC, PKCS5 padding) with Base64 output, URL-safe because the result is put into the
 * receipt QR code's address.
 */
public class DES3 {

    /** 24-byte key and 8-byte IV shared with the server. */
    private static final String SECRET_KEY = "YOUR_DES3_SECRET_KEY_24B";
    private static final String IV = "YOUR_IV8";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String plainText) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(UTF_8)));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
