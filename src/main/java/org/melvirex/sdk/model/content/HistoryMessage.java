/*
 * Mutable record of one past message: text fields plus a string map of custom data, all public and
 * kept through code shrinking by @Keep.
 */
package org.melvirex.sdk.model.content;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class HistoryMessage {

    public String messageId;
    public String title;
    public String message;
    public String status;
    public String content;
    public Map<String, String> customData;
    public String externalId;
    public String sentDate;
}
