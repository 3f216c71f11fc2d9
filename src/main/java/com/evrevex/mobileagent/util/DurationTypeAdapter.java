package com.evrevex.mobileagent.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.Duration;

/**
 * Reads a time of day such as "09:30" or "09:30:00" (the hours of a pickup point's schedule) as
 * the Duration since midnight, and writes it back as "HH:mm:ss". JSON null stays null.
 */
public final class DurationTypeAdapter extends TypeAdapter<Duration> {

    @Override
    public void write(JsonWriter out, Duration value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        long seconds = value.getSeconds();
        out.value(String.format(java.util.Locale.ROOT, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public Duration read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        String[] parts = text.split(":");
        Duration duration = Duration.ZERO;
        try {
            duration = duration.plusHours(Long.parseLong(parts[0].trim()));
            if (parts.length > 1) {
                duration = duration.plusMinutes(Long.parseLong(parts[1].trim()));
            }
            if (parts.length > 2) {
                duration = duration.plusSeconds(Long.parseLong(parts[2].trim()));
            }
        } catch (NumberFormatException e) {
            throw new IOException("Not a time of day: " + text, e);
        }
        return duration;
    }
}
