package org.melvirex.sdk.storage;

import app.prefs.FlagTask;

import app.tasks.EncryptedReadTask;
import app.tasks.KeyedTask;
import app.tasks.StringReadTask;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SharedPrefs {

    public final SharedPreferences prefs;

    public static volatile SharedPrefs instance;

    static {
        try {
            System.loadLibrary("native-lib");

        } catch (UnsatisfiedLinkError e) {
            // Ignored
        }
    }

    public SharedPrefs(Context context) {
        String preferencesName =
                context.getPackageName() + "HIDDEN_PREFS";
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs(context);
                }
            }
        }
        return instance;
    }

    public final int getInt(String key) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        KeyedTask
                keyedTask = new KeyedTask(1, key, this);
        Future future = executor.submit(keyedTask);
        executor.shutdown();
        try {
            return (Integer) future.get();
        } catch (ExecutionException | InterruptedException e) {
            return -1;
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value).apply();
    }

    public final String getString(String key) {
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            StringReadTask stringReadTask = new StringReadTask(0, this, key);
            Future future = executor.submit(stringReadTask);
            executor.shutdown();
            return (String) future.get();
        } catch (Exception e) {
            return null;
        }
    }

    private static native String salt();

    public final String readEncryptedData() {
        String StringData = null;
        try {
            ServerDataCipher taggedWrapper =
                    ServerDataCipher.create(salt(), new byte[16]);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            EncryptedReadTask encryptedReadTask = new EncryptedReadTask(this);
            Future future = executor.submit(encryptedReadTask);
            executor.shutdown();
            if (taggedWrapper != null) {
                String inputStream = (String) future.get();
                try {
                    StringData = taggedWrapper.decrypt(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        return StringData;
    }


    public final boolean getFlag() {
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            FlagTask flagTask = new FlagTask(2, this);
            Future future = executor.submit(flagTask);
            executor.shutdown();
            return (Boolean) future.get();
        } catch (Exception e) {
            return false;
        }
    }

    public final void saveEncryptedData(String dataToSave) {
        ServerDataCipher wrapper =
                ServerDataCipher.create(salt(), new byte[16]);
        if (wrapper != null) {
            SharedPreferences prefs = this.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            String inputStream;
            try {
                inputStream = wrapper.encrypt(dataToSave);
            } catch (Exception e) {
                e.printStackTrace();
                inputStream = "";
            }
            editor.putString("server_data", inputStream).apply();
        }
    }
}
