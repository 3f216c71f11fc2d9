package com.evrevex.mobileagent.io.model

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Класс, описывающий данные с общей информацией о постраничной разбивке данных
 */
class PagedList<T>(
    val data: List<T>,
    /** Номер текущей страницы в постраничной разбивке */
    val page: Int,
    /** Общее количество страниц в постраничной разбивке */
    val totalPages: Int = -1,
    /** Общее количество элементов (объектов) данных */
    val totalCount: Int = -1
) {
    companion object {
        fun pageNumber(offset: Int, limit: Int): Int {
            // Pages are 1-based: offset 20 with limit 10 gives page 3.
            return floor(offset.toDouble() / limit.toDouble()).toInt() + 1
        }

        /**
         * The size is the limit itself. The offset is ignored.
         */
        fun pageSize(offset: Int, limit: Int): Int {
            return limit
        }

        fun offset(page: Int, pageSize: Int): Int {
            // Inverse of pageNumber: page 3 with size 10 gives offset 20.
            return (page - 1) * pageSize
        }

        fun limit(offset: Int, limit: Int): Int {
            return limit
        }

        fun <T> fromOffsetLimit(
            data: List<T>,
            offset: Int,
            limit: Int,
            totalCount: Int
        ): PagedList<T> {
            // Pages round up: 25 items with limit 10 give 3 pages. totalCount only feeds
            // totalPages, so the result keeps its default of -1.
            return PagedList(
                data = data,
                page = pageNumber(offset, limit),
                totalPages = ceil(totalCount.toDouble() / limit.toDouble()).toInt()
            )
        }
    }
}
