/*
 * Wraps an image ByteBuffer with its width, height, rotation and a fixed format code. create
 * builds a frame and then, at most once every 30 seconds per logger, submits an image-construction
 * telemetry event to a background executor. The event carries the buffer's byte size, the
 * dimensions, the rotation and the time taken. The frame is returned whether or not anything is
 * logged.
 */
package vision.image;

import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;

import u6.Preconditions;

import eventlog.LogEvent;

import eventmodel.EventRecord;

import executors.BackgroundExecutor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import logconfig.Priority;

import telemetry.EventType;
import telemetry.ImageFormat;
import telemetry.ImageInfo;
import telemetry.ImageInfoBuilder;
import telemetry.ImageSource;
import telemetry.LogTask;
import telemetry.Logger;
import telemetry.LoggerCache;
import telemetry.LoggerOptionsBuilder;
import telemetry.LoggerRegistry;

public final class ImageFrame {
    public volatile ByteBuffer buffer;
    public final int width;
    public final int height;
    public final int rotation;
    public final int format;

    public ImageFrame(ByteBuffer byteBuffer, int width, int height, int rotation) {
        Preconditions.checkNotNull(byteBuffer);
        this.buffer = byteBuffer;
        ((Buffer) byteBuffer).rewind();
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        // Every frame built by this constructor gets format 17, whatever the buffer holds.
        this.format = 17;
    }

    public static ImageFrame create(@RecentlyNonNull ByteBuffer byteBuffer, int i, int i2, int i3) {
        // The start time is taken before construction, so the measured duration covers the
        // constructor, reading the limit and the logger lookup.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ImageFrame imageFrame = new ImageFrame(byteBuffer, i, i2, i3);
        int limit = byteBuffer.limit();
        LoggerCache loggerCache = LoggerRegistry.cache;
        Logger logger;
        // Logger options are built and looked up under the LoggerRegistry class lock; registered
        // starts as FALSE and is then replaced by whether "vision-common" is in the registered
        // set.
        synchronized (LoggerRegistry.class) {
            LoggerOptionsBuilder optionsBuilder = new LoggerOptionsBuilder();
            optionsBuilder.libraryName = "vision-common";
            optionsBuilder.registered = Boolean.FALSE;
            optionsBuilder.enabled = Boolean.TRUE;
            optionsBuilder.priority = Priority.VERY_LOW;
            optionsBuilder.level = 0;
            optionsBuilder.registered = LoggerRegistry.registeredLibraries.contains("vision-common");
            logger = LoggerRegistry.getLogger(optionsBuilder.build());
        }
        long constructionTime = SystemClock.elapsedRealtime() - elapsedRealtime;
        EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
        long now = SystemClock.elapsedRealtime();
        HashMap lastLogTimes = logger.lastLogTimes;
        // log this event at most once every 30 seconds
        if (lastLogTimes.get(eventType) == null || now - (Long) lastLogTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
            // The check is strictly greater than 30000 ms: after a log at t=0, a call at t=20000
            // or t=30000 is skipped and one at t=30001 logs.
            lastLogTimes.put(eventType, now);
            ImageInfoBuilder infoBuilder = new ImageInfoBuilder();
            infoBuilder.format = ImageFormat.NV21;
            infoBuilder.source = ImageSource.BYTEBUFFER;
            // The masks clear the sign bit, so non-negative values pass unchanged while -1 becomes
            // 2147483647.
            infoBuilder.byteSize = limit & 0x7fffffff;
            infoBuilder.height = i2 & 0x7fffffff;
            infoBuilder.width = i & 0x7fffffff;
            infoBuilder.durationMs = 0x7fffffffffffffffL & constructionTime;
            infoBuilder.rotation = 0x7fffffff & i3;
            ImageInfo imageInfo = new ImageInfo(infoBuilder);
            EventRecord eventRecord = new EventRecord();
            eventRecord.imageInfo = imageInfo;
            LogEvent logEvent = new LogEvent(eventRecord);
            // The event is sent on the background executor, so create returns without waiting for
            // logging to finish.
            BackgroundExecutor.INSTANCE.execute(new LogTask(logger, logEvent));
            return imageFrame;
        }
        // Inside the 30-second window nothing is logged, but the caller still gets the same frame.
        return imageFrame;
    }
}
