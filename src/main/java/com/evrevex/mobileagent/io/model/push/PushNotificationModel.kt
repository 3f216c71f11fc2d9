/*
 * Holds one push notification and lets it cross process and component boundaries as a Parcelable.
 * The message id, title, body and type are typed fields, while everything else stays as raw string
 * pairs in content and is read through get or the key constants. Link.find sorts the page_id value
 * into a coarse destination. writeToParcel and Creator must write and read the same fields in the
 * same order, with the content count first.
 */
package com.evrevex.mobileagent.io.model.push

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

/**
 * Equality and copy include content, so two models differ if any pair differs.
 */
data class PushNotificationModel(
        val messageId: String? = null,
        val title: String? = null,
        val body: String? = null,
        val type: PushType = PushType.DEFAULT,
        val content: Map<String, String> = emptyMap()) : Parcelable {

    /**
     * An absent key yields null, never an exception.
     */
    operator fun get(key: String): String? = content[key]

    /**
     * If there is no page_id, this goes to find with null and so returns UNKNOWN.
     */
    fun getLink(): Link {
        return Link.find(get(PAGE_ID))
    }

    fun getOrderId(): String? = get(ORDER_ID)

    fun getPageId(): String? = get(PAGE_ID)

    enum class Link(val key: String) {
        TERRITORY("territory"),
        NOTIFICATION("notification"),
        UNKNOWN("unknown");

        companion object {

            /**
             * A null or unrecognised key, such as a push without page_id, yields UNKNOWN instead
             * of failing. A page of one item ("notification/<id>") belongs to its link's key.
             */
            fun find(key: String?): Link {
                // The first match in declaration order wins, and the literal key "unknown" also
                // maps to UNKNOWN.
                return values().find { it.key == key || key?.startsWith(it.key + "/") == true } ?: UNKNOWN
            }

            /** The notification id of a notification page ("notification/<id>"), else null. */
            @JvmStatic
            fun getNotificationId(pageId: String?): String? {
                val prefix = NOTIFICATION.key + "/"
                // For example, "notification/42" gives "42", while "notification/" gives null
                // because nothing follows the prefix.
                return if (pageId != null && pageId.startsWith(prefix) && pageId.length > prefix.length)
                    pageId.substring(prefix.length) else null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the exact read order in Creator.createFromParcel, so changing one
     * requires changing the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeString(title)
        dest.writeString(body)
        // The enum is sent by its constant name, so renaming a PushType constant breaks parcels
        // written under the old name.
        dest.writeString(type.name)
        dest.writeInt(content.size)
        // The entries are written after their count, so the reader knows how many pairs to
        // consume.
        content.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    override fun toString(): String {
        return "PushNotificationModel(messageId=$messageId, title=$title, body=$body, type=$type, content=$content)"
    }

    companion object {

        const val PAGE_ID = "page_id"
        const val ORDER_ID = "order_id"
        const val TITLE = "title"
        const val BODY = "body"

        @JvmField
        val CREATOR: Parcelable.Creator<PushNotificationModel> = Creator()
    }

    class Creator : Parcelable.Creator<PushNotificationModel> {

        override fun createFromParcel(parcel: Parcel): PushNotificationModel {
            val messageId = parcel.readString()
            val title = parcel.readString()
            val body = parcel.readString()
            // valueOf throws on a name that is not a PushType constant.
            val type = PushType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in written order, and a size of 0 makes the loop range
            // 0..-1 empty.
            val content = LinkedHashMap<String, String>(size)
            for (i in 0..size - 1) {
                val key = parcel.readString()
                val value = parcel.readString()
                // The non-null assertions hold for parcels from writeToParcel, since content
                // cannot contain null keys or values.
                content[key!!] = value!!
            }
            return PushNotificationModel(messageId, title, body, type, content)
        }

        override fun newArray(size: Int): Array<PushNotificationModel?> = arrayOfNulls(size)

    }
}
