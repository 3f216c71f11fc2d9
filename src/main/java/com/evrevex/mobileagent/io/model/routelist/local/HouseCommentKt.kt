package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.Comment

/**
 * isLocal is always false here, whatever the synced flag holds.
 */
fun HouseComment.toComment() = Comment(
    date = createdAt,
    author = author,
    description = comment,
    isLocal = false,
)
