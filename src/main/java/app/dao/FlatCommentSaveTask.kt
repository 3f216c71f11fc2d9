/*
 * Runs as a Callable that finds the flat by house id and flat number, deletes all of its stored
 * comments and inserts the given ones with flatId set to that flat's id. It returns false and
 * changes nothing when no flat matches.
 */
package app.dao

import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import java.util.concurrent.Callable

class FlatCommentSaveTask(
        private val repository: FlatRepository,
        private val houseId: Long,
        private val flatNumber: String,
        private val comments: List<FlatComment>
) : Callable<Boolean> {
    // Replaces the stored comments of the flat with the given ones
    override fun call(): Boolean {
        val flat = repository.flatDao.findByHouseAndFlat(houseId, flatNumber) ?: return false
        val flatId = flat.id
        repository.flatCommentDao.deleteByFlatId(flatId)
        repository.flatCommentDao.insertAll(
                comments.map { it.copy(flatId = flat.id) }
        )
        return true
    }
}
