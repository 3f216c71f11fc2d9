package com.huawei.agconnect.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Huawei AppGallery Connect's config reader (com.huawei.agconnect:agconnect-core),
 * which no registry here serves. Only the members the app calls: it reads the app's
 * agconnect-services.json from its assets, where such a file is shipped, and looks values up by a
 * "/"-separated path such as "client/app_id". Without the file every lookup gives null.
 */
public final class AGConnectServicesConfig {
    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject root = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // no config shipped: every value is absent
        }
        return new AGConnectServicesConfig(root);
    }

    public String getString(String path) {
        if (root == null || path == null) {
            return null;
        }
        String[] keys = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return null;
            }
        }
        String last = keys[keys.length - 1];
        return node.has(last) ? node.optString(last) : null;
    }
}
