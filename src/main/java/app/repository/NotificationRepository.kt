/*
 * Loads notifications for a date period, joins each one with the common dictionary, and caches the
 * sorted list in memory per period. loadNotifications zips the dictionary request with the
 * notifications request and maps the pair through toNotifications. It stores the newest-first list
 * on the UI thread, then hands control to ListUpdateTask with a flag saying whether the list
 * changed. getDefaultPeriod gives the six months up to the end of today.
 */
package app.repository

import android.content.Context
import androidx.collection.LruCache
import app.data.RequestCache
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.net.entity.GetCommonDictRequest
import com.evrevex.mobileagent.net.entity.GetCommonDictResponse
import com.evrevex.mobileagent.net.entity.NotificationsGetRequest
import com.evrevex.mobileagent.net.entity.toCommonDict
import com.evrevex.mobileagent.net.entity.toDomain
import com.evrevex.mobileagent.util.DateRange
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ObservableValue
import com.evrevex.mobileagent.util.TaskUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.javatuples.Pair

public class NotificationRepository(
        val provider: RequestCache,
        val context: Context
) {
    @JvmField
    val refreshSignal = ObservableValue<Unit>()
    /**
     * Keyed by "fromMillis,toMillis"; a null bound appears as "null", e.g. from null and to 1000
     * give "null,1000".
     */
    @JvmField
    var responseCache: LinkedHashMap<String, List<Notification>> = LinkedHashMap()
    val fileCache: LruCache<String, File> = LruCache(100)

    public class NotificationCreatedAtComparator : Comparator<Notification> {
        public override fun compare(o1: Notification, o2: Notification): Int {
            // The arguments are swapped so that later createdAt sorts first. compareValues puts
            // null below any value, so with the swap, null dates end up last.
            return compareValues(o2.createdAt, o1.createdAt)
        }
    }

    public fun loadNotifications(useCache: Boolean, from: Date?, to: Date?): Task<List<Notification>> {
        // Responses are cached in memory per requested period.
        val cacheKey = listOf(from?.getTime(), to?.getTime()).joinToString(",")

        // A cache hit skips both requests and ListUpdateTask.
        if (useCache && responseCache.containsKey(cacheKey)) {
            return Task.forResult(responseCache[cacheKey])
        }

        // storeResponse sets this on the UI thread, and ListUpdateTask reads it later to learn
        // whether the list changed.
        val responseHolder = Ref.BooleanRef()
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        val catalogRequest = GetCommonDictRequest()
        // The dictionary may come from the cache even when useCache is false; only the
        // notifications request follows useCache.
        val catalogTask = provider.load(catalogRequest, CachePolicy.CACHE_ELSE_NETWORK)
        // Bounds go to the server as day.month.year text in the default locale; a null bound stays
        // null.
        val fromText = from?.let { dateFormat.format(it) }
        val toText = to?.let { dateFormat.format(it) }
        val notificationsTask = TaskUtils.zip2(
            catalogTask,
            provider.load(NotificationsGetRequest(fromText, toText), CachePolicy.of(useCache))
        ).onSuccess { toNotifications(it.result) }
        val ui = Task.UI_THREAD_EXECUTOR
        val storedTask = notificationsTask.onSuccess({ storeResponse(it.result, cacheKey, responseHolder) }, ui, null)
        val resultHandler = ListUpdateTask(this, cacheKey, useCache, responseHolder)
        // ListUpdateTask runs whether the load succeeded or failed, and the caller gets the stored
        // task unchanged, with its result or error.
        return storedTask.continueWithTask({ resultHandler.invoke(); it }, ui)
    }

    /**
     * Sorts the loaded list newest first and caches it under the key. The holder reports whether
     * it differs from what was cached before.
     */
    public fun storeResponse(result: List<Notification>, cacheKey: String, responseHolder: Ref.BooleanRef): List<Notification> {
        val listSortedWith = result.sortedWith(NotificationCreatedAtComparator())
        // True when the key had no entry, since null never equals a list, or when the new sorted
        // list is unequal to the old one.
        responseHolder.element = responseCache[cacheKey] != listSortedWith
        responseCache[cacheKey] = listSortedWith.toMutableList()
        return listSortedWith
    }

    companion object {
        /**
         * Builds the notifications from the loaded dictionary (value0) and notification list
         * (value1), one item per entity in the source order.
         */
        @JvmStatic
        public fun toNotifications(result: Pair<*, NotificationsGetRequest.Response>): List<Notification> {
            // A null result list counts as empty.
            val entities = result.value1.result ?: emptyList()
            // value0 must be a GetCommonDictResponse, and it is converted again for every entity.
            return entities.map { it.toDomain((result.value0 as GetCommonDictResponse).toCommonDict()) }
        }

        public fun getDefaultPeriod(): DateRange {
            val today = Calendar.getInstance()
            val to = DateUtils.endOfDay(today.getTime(), today)

            // The same Calendar moves back six months after the end of today was taken, so the
            // range spans from the start of that earlier day.
            today.add(Calendar.MONTH, -6)
            val from = DateUtils.startOfDay(today.getTime(), today)

            return DateRange(from, to)
        }
    }
}
