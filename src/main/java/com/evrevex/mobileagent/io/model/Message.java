package com.evrevex.mobileagent.io.model;

/**
 * A message for the user: an optional title and a text, shown by the views in an alert dialog.
 */
public class Message {

    private final String title;
    private final String text;

    public Message(String text) {
        this(null, text);
    }

    public Message(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
