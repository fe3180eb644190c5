/*
 * Lazily creates one process-wide encrypted SharedPreferences file named secure_prefs. Its keys
 * and values are encrypted under a master key held in the Android Keystore.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public class SecurePrefs {
    public static volatile SecurePrefs instance;
    public final SharedPreferences preferences;

    public SecurePrefs(Context context) {
        try {
            // 创建或获取主密钥（存入AndroidKeyStore）
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);

            // 创建加密SharedPreferences
            preferences = EncryptedSharedPreferences.create(
                    "secure_prefs",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            // Any failure to create the key or the file becomes an unchecked exception thrown to
            // whoever calls getInstance.
            throw new RuntimeException("Failed to create secure storage", e);
        }
    }

    public static SecurePrefs getInstance(Context context) {
        // Double-checked locking on the volatile field builds at most one instance, and only the
        // first caller's application context is used.
        if (instance == null) {
            synchronized (SecurePrefs.class) {
                if (instance == null) {
                    instance = new SecurePrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

}
