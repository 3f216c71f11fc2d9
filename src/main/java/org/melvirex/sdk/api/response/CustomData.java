/*
 * Gson-mapped record holding an icon image URL, read from the key "icon-image-url", and five
 * extension ids.
 */
package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CustomData {
    @SerializedName("icon-image-url")
    public String iconImageUrl;
    public String extId1;
    public String extId2;
    public String extId3;
    public String extId4;
    public String extId5;
}
