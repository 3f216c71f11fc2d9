package com.evrevex.mobileagent.io.model.routelist.local

import com.evrevex.mobileagent.io.model.routelist.Comment

/**
 * The comment keeps its house, time, author and text; it is never a note.
 */
fun HouseComment.toComment() = Comment(
    houseId = houseId,
    date = createdAt,
    fio = author,
    comment = comment,
)
