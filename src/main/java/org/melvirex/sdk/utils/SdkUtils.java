package org.melvirex.sdk.utils;

import server.ServerData;
import app.logging2.FileLogger;
import app.logs.LogEntry;
import app.crypto.keys.ChannelHelpers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.receivers.AlarmBroadcast;
import org.melvirex.sdk.storage.SharedPrefs;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Utility class for push permissions, alarms, JSON conversion and server data.
 *
 * <p>Provides methods for:
 * <ul>
 *   <li>Checking notification permission and exact alarm settings</li>
 *   <li>Converting between JSON, maps and lists</li>
 *   <li>Saving and loading server connection data</li>
 * </ul>
 */
public abstract class SdkUtils {

    /**
     * Converts a String to a List<String>.
     *
     * @param jsonString String representation of the list (JSON format)
     * @return List of strings or null if the input is null
     */
    public static List<String> parseServerList(String jsonString) {
        // Null input gives null. Any other input, including malformed JSON, goes straight to Gson.
        if (jsonString == null) return null;
        Type listType = new StringListTypeToken().getType();
        return new Gson().fromJson(jsonString, listType);
    }

    /**
     * Converts a map to a JSON object; a null map gives an empty object.
     *
     * @param map map to convert
     * @return JSON object, or an empty one on failure
     */
    public static JSONObject mapToJson(Map<String, ?> map) {
        try {
            // A null map gives an empty object. If any put fails, all entries are dropped and an
            // empty object is returned, not a partial one.
            Map<String, ?> jsonMap = map == null ? new HashMap<>() : map;
            JSONObject json = new JSONObject();
            // Entries with a null value are left out, because JSONObject.put removes a key when
            // given null.
            for (Map.Entry<String, ?> entry : jsonMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Schedules an alarm to call a server request.
     *
     * @param context application context
     * @param dpToken push token or another device identifier
     */
    public static void scheduleServerAlarm(Context context, String dpToken) {
        // Without a token, nothing is scheduled.
        if (dpToken != null) {
            Intent alarmIntent = new Intent(context, AlarmBroadcast.class);
            // Request code 123 with the same target class identifies one PendingIntent. Repeated
            // calls therefore reuse it, and setExact replaces the earlier alarm instead of adding
            // a second one.
            alarmIntent.putExtra("id", 123);
            alarmIntent.putExtra("dpToken", dpToken);
            alarmIntent.putExtra("restart", false);
            alarmIntent.putExtra("time_to_live", 60000);
            // The trigger time is now + 60000 ms, one minute of wall-clock time, which matches
            // time_to_live.
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.MILLISECOND, 60000);
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmPendingIntent;
            // From Android 12 (S), a PendingIntent must declare its mutability. Both branches use
            // FLAG_UPDATE_CURRENT so the extras of an existing PendingIntent are replaced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmPendingIntent = PendingIntent.getBroadcast(
                        context,
                        123,
                        alarmIntent,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
            } else {
                alarmPendingIntent = PendingIntent.getBroadcast(
                        context,
                        123,
                        alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }

            // RTC_WAKEUP uses wall-clock time and wakes the device. On Android 12+, setExact needs
            // exact-alarm permission, which canScheduleExactAlarms reports.
            manager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
        }
    }

    /**
     * Saves configuration data of an external server to local storage.
     *
     * @param context application context
     * @param data object containing server connection parameters
     */
    public static void saveServerData(Context context, IServerData data) {
        // The whole config is stored as one encrypted JSON string. Any failure, including a null
        // data argument, is logged and nothing is saved.
        try {
            JSONObject json = new JSONObject();
            // A getter that returns null leaves its key out of the JSON, since put removes keys
            // given null.
            json.put("server_url", data.getServerUrl());
            json.put("server_login", data.getServerLogin());
            json.put("server_password", data.getServerPassword());
            json.put("log_server_url", data.getLogsUrl());
            json.put("app-version", (data.getAppVersion()));
            SharedPrefs.getInstance(context).saveEncryptedData(json.toString());
        } catch (Exception e) {
            LogEntry logEntry = new LogEntry();
            logEntry.event = "server_data";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "Utils.class";
            FileLogger.getInstance(context).log(logEntry);
        }

    }

    /**
     * Compares two strings; if either value is null or empty the result is false.
     *
     * @param a first value
     * @param b second value
     * @return true if both values are the same string
     */
    public static boolean equalsNonEmpty(String a, String b) {
        // Two empty strings, or two nulls, never count as equal.
        if (a == null || a.isEmpty()) return false;
        if (b == null || b.isEmpty()) return false;
        return a.equals(b);
    }

    /**
     * Builds one "provider:token" entry per non-empty token, in the fixed order google, huawei,
     * xiaomi, DP. For example, google "a" and dp "b" give ["google:a", "DP:b"]. With no tokens the
     * result is a zero-length array, never null.
     */
    public static String[] buildPushTokens(String google, String huawei, String xiaomi, String dp) {
        List<String> list = new ArrayList<>();
        if (google != null && !google.isEmpty()) {
            list.add("google:" + google);
        }
        if (huawei != null && !huawei.isEmpty()) {
            list.add("huawei:" + huawei);
        }
        if (xiaomi != null && !xiaomi.isEmpty()) {
            list.add("xiaomi:" + xiaomi);
        }
        if (dp != null && !dp.isEmpty()) {
            list.add("DP:" + dp);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Parses a JSON object into a string map; nested maps and lists are kept as JSON text.
     */
    public static HashMap<String, String> parseStringMap(String jsonString) {
        // Null or empty input gives an empty map.
        if(jsonString == null || jsonString.isEmpty()) return new HashMap<>();
        Type type = new MapTypeToken().getType();
        // Gson reads JSON numbers into Double here, so 5 becomes "5.0" in the result.
        Map<String, Object> map = new Gson().fromJson(jsonString, type);
        HashMap<String, String> newMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Nested objects and arrays are turned back into JSON text. A null value stays as a
            // null entry.
            if (value instanceof Map || value instanceof List) {
                newMap.put(entry.getKey(), new Gson().toJson(value));
            } else {
                newMap.put(entry.getKey(), value != null ? value.toString() : null);
            }
        }
        return newMap;
    }

    /**
     * Returns null when the stored data parses to null or on any failure, which is logged. Callers
     * must handle null.
     */
    public static ServerData loadServerData(Context context) {
        try {
            String decryptedData = SharedPrefs.getInstance(context).readEncryptedData();
            HashMap dataMap = new Gson().fromJson(decryptedData, HashMap.class);
            if (dataMap == null) {
                return null;
            }
            return new ServerData(dataMap);
        } catch (Exception e) {
            LogEntry logEntry = new LogEntry();
            logEntry.event = "server_data";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "Utils.class";
            FileLogger.getInstance(context).log(logEntry);
        }
        return null;
    }

    /**
     * Returns false when permission is missing. On Android 8+ it also returns false if there is no
     * NotificationManager or the channel's importance is NONE.
     */
    public static Boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean hasPermission = manager.areNotificationsEnabled();
        if (!hasPermission) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) return false;

            NotificationChannel channel = ChannelHelpers.getChannel(notificationManager);

            // A missing channel counts as enabled.
            if (channel == null) return true;
            return (channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        } else {
            return true;
        }
    }

    /**
     * Before Android 12, exact alarms need no permission, so the result is TRUE. On 12+, a missing
     * AlarmManager gives FALSE.
     */
    public static Boolean canScheduleExactAlarms(Context context) {
        AlarmManager alarmManager =
                ContextCompat.getSystemService(context, AlarmManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager == null ? Boolean.FALSE : alarmManager.canScheduleExactAlarms();
        } else {
            return Boolean.TRUE;
        }
    }
}
