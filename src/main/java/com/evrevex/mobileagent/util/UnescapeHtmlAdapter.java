package com.evrevex.mobileagent.util;

import android.text.Html;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for string fields whose JSON text carries HTML entities: reading turns them back
 * into plain text, writing keeps the value as it is.
 */
public final class UnescapeHtmlAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return Html.fromHtml(in.nextString()).toString();
    }
}
