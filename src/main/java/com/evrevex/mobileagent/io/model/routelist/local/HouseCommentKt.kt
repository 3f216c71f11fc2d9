package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.Comment

/**
 * The synced flag is not carried over.
 */
fun HouseComment.toComment() = Comment(
    date = createdAt,
    fio = author,
    comment = comment,
)
