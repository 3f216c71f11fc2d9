@file:JvmName("FlatCommentKt")

package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.Comment

/**
 * The comment keeps its flat, time (createdAt), author and text; it is never a note.
 */
fun FlatComment.toComment() = Comment(
    flatId = flatId,
    date = createdAt,
    fio = author,
    comment = comment
)
