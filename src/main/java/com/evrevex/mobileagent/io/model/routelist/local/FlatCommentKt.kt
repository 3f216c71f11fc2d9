@file:JvmName("FlatCommentKt")

package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.Comment

/**
 * createdAt carries over as dateTime; the result is always marked unsynced.
 */
fun FlatComment.toComment() = Comment(
    dateTime = createdAt,
    author = author,
    comment = comment,
    synced = false
)
