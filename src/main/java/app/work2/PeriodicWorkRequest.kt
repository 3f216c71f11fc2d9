/*
 * Defines a repeating work request and its builder. The builder checks the inherited workSpec in
 * build, then wraps id, spec and tags in a PeriodicWorkRequest.
 */
package app.work2

import app.database.query.WorkSpec
import java.util.LinkedHashSet
import java.util.UUID

class PeriodicWorkRequest(id: UUID, workSpec: WorkSpec, tags: LinkedHashSet<String>) :
    WorkRequest(id, workSpec, tags) {
    class PeriodicBuilder : WorkRequest.WorkRequestBuilder<PeriodicBuilder> {
        constructor(workerClass: Class<*>) : super(workerClass)

        /**
         * Returns this typed as PeriodicBuilder, the type parameter given to WorkRequestBuilder.
         */
        override fun getThis(): PeriodicBuilder {
            return this
        }

        override fun build(): WorkRequest {
            if (backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle) {
                throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
            }
            // This runs after the backoff rule, so a spec that breaks both reports the backoff
            // error. Any expedited spec is refused.
            if (workSpec.expedited) {
                throw IllegalArgumentException("PeriodicWorkRequests cannot be expedited")
            }
            return PeriodicWorkRequest(id, workSpec, tags)
        }
    }
}
