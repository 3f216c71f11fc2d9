/*
 * Wraps offline orders, house comments, flat comments and flat states as LocalRequest values. Each
 * gets a readable name and the source object's own creation time instead of the current time.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.io.model.routelist.local.Flat
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.FlatState
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment

fun OrderOffline.toLocalRequest(): LocalRequest<OrderOffline> {
    // Takes its id from the nested order and leaves payload null; the name embeds the address flat
    // number.
    return LocalRequest(
            order.id,
            LocalRequest.Type.ORDER,
            "Кв.${address.flat} -> Офлайн-заявка",
            this,
            timestamp = created
    )
}

fun HouseComment.toLocalRequest(): LocalRequest<HouseComment> {
    return LocalRequest(
            id,
            LocalRequest.Type.HOUSE_COMMENT,
            "Комментарий по дому: $comment",
            this,
            timestamp = createdAt
    )
}

/**
 * The Flat is kept as payload. A null flat number leaves an empty slot in the name, so it reads
 * Кв. followed directly by the arrow.
 */
fun FlatComment.toLocalRequest(flat: Flat): LocalRequest<FlatComment> {
    return LocalRequest(
            id,
            LocalRequest.Type.FLAT_COMMENT,
            "Кв.${flat.flat ?: ""} -> Комментарий: $comment",
            this,
            flat,
            createdAt
    )
}

/**
 * Same shape as the flat comment form, but the caller supplies the status text that is quoted in
 * the name.
 */
fun FlatState.toLocalRequest(flat: Flat, status: String): LocalRequest<FlatState> {
    return LocalRequest(
            id,
            LocalRequest.Type.FLAT_STATE,
            "Кв.${flat.flat ?: ""} -> Статус “$status”",
            this,
            flat,
            createdAt
    )
}
