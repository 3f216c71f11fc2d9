/*
 * Immutable value that bundles a notification id, a Notification and a foreground service type,
 * with equality, hashing and text output over all three fields.
 */
package app.work2;

import android.app.Notification;

public final class ForegroundInfo {

    public final int mForegroundServiceType;
    public final int mNotificationId;

    public final Notification mNotification;

    public ForegroundInfo(
            int notificationId, Notification notification, int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) return false;
        if (mForegroundServiceType != that.mForegroundServiceType) return false;
        // The notification must be non-null, because equals and hashCode call its methods
        // directly.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order id, type, notification with multiplier 31, using the
        // same fields as equals.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // For id 7 and type 0 this gives "ForegroundInfo{mNotificationId=7,
        // mForegroundServiceType=0, mNotification=" followed by the notification's own text and
        // "}".
        return "ForegroundInfo{"
                + "mNotificationId="
                + mNotificationId
                + ", mForegroundServiceType="
                + mForegroundServiceType
                + ", mNotification="
                + mNotification
                + '}';
    }
}
