// Stand-in for the UMeng push SDK (com.umeng.message): the push service. register() gives this
// install a device token (44 random letters and digits, made once and kept in the
// "umeng_push" SharedPreferences) and passes it to onSuccess; no messages arrive.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class PushAgent {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 44; i++) {
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            token = sb.toString();
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }
}
