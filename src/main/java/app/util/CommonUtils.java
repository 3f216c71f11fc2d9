/*
 * Static helpers gathered in one class: array range comparison and printing, hex conversion both
 * ways, an app-op aware permission check, closing with suppressed exceptions, wrapping database
 * blocks into flow and single results, reporting coroutine exceptions, instant-app detection, and
 * reporting missing serialized fields. The helpers are independent of each other; isInstantApp
 * alone keeps state, caching its answer in the two public static fields together with the
 * application context it was computed for. The class also implements ElapsedClock by reading the
 * device's monotonic clock.
 */
package app.util;

import services.ServicesViewModel;

import errors.ThrowableHelper;

import dbflow.DbFlowFactory;

import runtime.support.RuntimeChecks;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import reactive.SingleResult;

import coroutines.CoroutineJob;

import flowwrap.FlowWrapper;

import contextual.ContextualObject;

import java.util.Objects;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.melvirex.sdk.storage.LocalCache;

import app.callbacks2.AppOpsCompat;
import app.callbacks2.AppOpsUtils;

import app.push.PushTokenTask;

import dbconfig.DbCoroutine;
import booleans.DbConfigSource;

import flowsource.CacheFlowSource;

import functions.DbFunction;

import execution.ExecutionContext;

import cachedflow.CachedFlow;

import singlewrap.SingleWrapper;

import handlers.CoroutineContextException;
import handlers.ExceptionHandlers;

import coroutines.ExceptionHandler;

import platform.VersionCheck;

import validation.MissingFieldsException;

import formatting.MessageFormatter;

import descriptors.TypeDescriptor;

import timing.ElapsedClock;

public class CommonUtils implements ElapsedClock {

    /**
     * Cached answer of isInstantApp, reused only while appContext is the same object as the
     * caller's application context; null means not yet computed.
     */
    public static Boolean instantAppCache;
    /**
     * Application context the cached answer was computed for, compared by identity in
     * isInstantApp.
     */
    public static Context appContext;

    /**
     * True when list has exactly length elements and each equals array[offset + i] by
     * RuntimeChecks.areEqual; for array [x, a, b], offset 1, length 2 and list [a, b] the result
     * is true. The array must hold offset + length elements.
     */
    public static final boolean rangeEquals(Object[] array, int offset, int length, List list) {
        // A size mismatch answers false before any element is read.
        if (length != list.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!RuntimeChecks.areEqual(array[offset + i], list.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats array[offset] up to array[offset + length - 1] as a bracketed, comma-separated list,
     * writing "(this Collection)" for an element identical to thisCollection instead of appending
     * it; elements "a" and thisCollection give "[a, (this Collection)]".
     */
    public static final String rangeToString(Object[] array, int offset, int length, ServicesViewModel thisCollection) {
        // Initial capacity allows about three characters per element plus the two brackets; the
        // builder grows if more is needed.
        StringBuilder builder = new StringBuilder((length * 3) + 2);
        builder.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object obj = array[offset + i];
            if (obj == thisCollection) {
                builder.append("(this Collection)");
            } else {
                builder.append(obj);
            }
        }
        builder.append("]");
        String result = builder.toString();
        RuntimeChecks.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /** Отобразить массив байт в её шестнадцатеричном виде*/
    public static String bytesToHex(byte[] buffer) {
        // Null and empty input both give the empty string; otherwise each byte becomes two
        // lowercase hex digits.
        if (buffer == null || buffer.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes "ff" rather than
            // a sign-extended value.
            String hex = Integer.toHexString(buffer[i] & 0xFF);

            // Single-digit values get a leading zero so every byte takes two characters, for
            // example 10 becomes "0a".
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /** Проверить разрешение Op **/
    public static int checkOpPermission(Context context, String permission, String packageName, int uid_pid, int uid) {
        // Returns PERMISSION_DENIED if the plain permission check fails or uid has no packages,
        // PERMISSION_GRANTED if the permission maps to no app op or the op is allowed, and -2 if
        // the app op is not allowed. uid_pid is passed as the pid argument of checkPermission.
        if (context.checkPermission(permission, uid_pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = AppOpsUtils.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // Without a package name the first package registered for uid is checked.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packagesForUid[0];
        }

        int result;
        // When checking this very process and package on API 29 or later, the op must be allowed
        // both for the Binder calling uid and for uid with the calling package; in every other
        // case one op check on packageName decides.
        if (Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager manager = AppOpsCompat.getAppOpsManager(context);
                int checkop = AppOpsCompat.checkOp(manager, op, Binder.getCallingUid(), packageName);

                result = checkop;

                // Any mode other than MODE_ALLOWED from the first check is kept as the result and
                // the second check is skipped.
                if (checkop == AppOpsManager.MODE_ALLOWED) {
                    result = AppOpsCompat.checkOp(manager, op, uid, AppOpsCompat.getCallingPackage(context));
                }
            } else {
                AppOpsManager system = AppOpsUtils.getSystemService(context, AppOpsManager.class);
                result = AppOpsUtils.checkOp(system, op, packageName);
            }
        } else {
            AppOpsManager system = AppOpsUtils.getSystemService(context, AppOpsManager.class);
            result = AppOpsUtils.checkOp(system, op, packageName);
        }

        // -2: denied by the app op
        return result != AppOpsManager.MODE_ALLOWED ? -2 : PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With no cause, a failure from close propagates to the caller; with a cause, a close failure
     * is attached to it as suppressed and swallowed, leaving the caller to throw cause. A null
     * closeable does nothing.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ThrowableHelper.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows without wrapping, so a checked exception from close reaches the caller
            // unchanged although no throws clause is declared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds the flow from the factory and wraps it in three layers; the FlowWrapper layer takes
     * the database's coroutine context.
     */
    public static final CachedFlow createCachedFlow(LocalCache db, String[] boundaries, DbFunction block) {
        CacheFlowSource flow = DbFlowFactory.createFlow(db, boundaries, block);
        ContextualObject contextual = new ContextualObject(flow);
        ExecutionContext context = db.getCoroutineContext();
        FlowWrapper wrapped = new FlowWrapper(context, contextual);
        return new CachedFlow(wrapped);
    }

    /**
     * Wraps block in a DbCoroutine carrying db and both flags, then in a task returned as a single
     * result; the job element is removed from db's context first, and an IllegalArgumentException
     * is thrown if a job is still found there.
     */
    public static final SingleResult createSingle(DbConfigSource db, boolean writable, boolean suspending, DbFunction block) {
        RuntimeChecks.checkNotNullParameter(db, "db");
        ExecutionContext withoutKey =
                db.getCoroutineContext().minusKey(CoroutineJob.Key.INSTANCE);
        DbCoroutine coroutine = new DbCoroutine(null, block, db, writable, suspending);
        if (!(withoutKey.get(CoroutineJob.Key.INSTANCE) == null)) {
            throw new IllegalArgumentException(("Single context cannot contain job in it." +
                    "Its lifecycle should be managed via Disposable handle. Had "
                    + withoutKey).toString());
        }
        PushTokenTask task = new PushTokenTask(1, withoutKey, coroutine);
        return new SingleWrapper(task);
    }

    /**
     * Passes exception to every handler in ExceptionHandlers.handlers, then attaches the coroutine
     * context as a suppressed CoroutineContextException and hands exception to the current
     * thread's uncaught-exception handler.
     */
    public static final void handleCoroutineException(ExecutionContext coroutineContext, Throwable exception) {
        Iterator iterator = ExceptionHandlers.handlers.iterator();
        while (iterator.hasNext()) {
            // A failing handler does not stop the loop: its failure goes to the uncaught handler
            // at once, wrapped with exception suppressed, unless it rethrew exception itself, in
            // which case exception is reported as is.
            try {
                ((ExceptionHandler) iterator.next()).handleException(exception);
            } catch (Throwable handlerException) {
                Throwable reported = exception;
                if (exception != handlerException) {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    ThrowableHelper.addSuppressed(reported, exception);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, reported);
            }
        }
        // Failure to attach the context is ignored so the original exception is still reported
        // below.
        try {
            ThrowableHelper.addSuppressed(exception, new CoroutineContextException(coroutineContext));
        } catch (Throwable ignored) {
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    /**
     * Decodes two hex digits per byte, in either case; "1a" becomes {26} because 1 << 4 is 16 and
     * 16 ^ 10 is 26. Null or empty input, or any non-hex character, gives an empty array, and an
     * odd trailing digit is dropped, so "ABC" gives {0xAB}.
     */
    public static byte[] hexToBytes(String data) {
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }
        String upperCase;
        try {
            upperCase = data.toUpperCase(Locale.ENGLISH);
        } catch (Throwable e) {
            e.getMessage();
            return new byte[0];
        }
        int i = 0;
        byte[] buf = new byte[upperCase.length() / 2];

        try {
            byte[] value = upperCase.getBytes("UTF-8");
            while (i < buf.length) {
                // Each digit is parsed with Byte.decode as "0x" plus the digit; the high nibble is
                // shifted left four and XORed with the low nibble, and & 255 keeps the value in
                // 0..255 before the byte cast.
                buf[i] = (byte) (((byte) ((byte) (Byte.decode("0x" + new String(new byte[]{value[(i * 2) + 0]}, "UTF-8")).byteValue() << 4)) ^ Byte.decode("0x" + new String(new byte[]{value[(i * 2) + 1]}, "UTF-8")).byteValue()) & 255);
                i++;
            }
            return buf;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            e.getMessage();
            return new byte[0];
        }
    }

    /**
     * Reuses the cached answer only when it was computed for the same application context object;
     * otherwise it recomputes, from the package manager on Oreo and later, or earlier by whether
     * the instant-apps runtime class can be loaded. Synchronized so the two cache fields are read
     * and written together.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context application = context.getApplicationContext();
        if (appContext != null && instantAppCache != null && appContext == application) {
            return instantAppCache.booleanValue();
        }
        instantAppCache = null;
        if (VersionCheck.isAtLeastOreo()) {
            instantAppCache = Boolean.valueOf(application.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }

        appContext = application;
        return instantAppCache.booleanValue();
    }

    /**
     * True only for URIs with scheme content and authority media; a null uri gives false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Sets array[fromIndex] through array[toIndex - 1] to null; toIndex is exclusive and nothing
     * happens when fromIndex >= toIndex.
     */
    public static final void fillNulls(int fromIndex, int toIndex, Object[] array) {
        RuntimeChecks.checkNotNullParameter(array, "<this>");
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * Always throws MissingFieldsException. A field counts as missing when its bit is set in
     * goldenMask but not in seenMask, and the bit position is the element index: seenMask 0b101
     * with goldenMask 0b111 leaves 0b010, so element 1 is reported.
     */
    public static final void throwMissingFields(int seenMask, int goldenMask, TypeDescriptor descriptor) {
        RuntimeChecks.checkNotNullParameter(descriptor, "descriptor");
        ArrayList missingFields = new ArrayList();
        int missingBits = ~seenMask & goldenMask;
        for (int index = 0; index < 32; index++) {
            if ((missingBits & 1) != 0) {
                missingFields.add(descriptor.getElementName(index));
            }
            // Unsigned shift brings zeros in from the top, so a set top bit is still tested once
            // at index 31 and not repeated.
            missingBits >>>= 1;
        }
        String serialName = descriptor.getSerialName();
        RuntimeChecks.checkNotNullParameter(serialName, "serialName");
        // One missing field gets a singular message naming it; otherwise the plural message lists
        // them all.
        throw new MissingFieldsException(missingFields,
                missingFields.size() == 1 ? MessageFormatter.concat(new StringBuilder("Field '"), (String) missingFields.get(0), "' is required for type with serial name '", serialName, "', but it was missing") :
                        "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing", null);
    }

    /**
     * Milliseconds since boot from SystemClock, counting deep sleep, so wall-clock changes do not
     * affect it.
     */
    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so nothing is checked at run time; the
        // RuntimeException return type lets callers write throw sneakyThrow(x), and no value is
        // ever returned.
        throw (T) thrown;
    }
}
