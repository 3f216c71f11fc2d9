@file:JvmName("FlatCommentKt")

package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.Comment

/**
 * createdAt carries over as date; the synced flag is not carried over.
 */
fun FlatComment.toComment() = Comment(
    date = createdAt,
    fio = author,
    comment = comment
)
