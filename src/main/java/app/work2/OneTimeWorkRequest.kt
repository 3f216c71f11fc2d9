/*
 * Defines a single-run work request and its builder. The builder inherits id, workSpec and tags
 * from WorkRequestBuilder, checks them in build and wraps them in a OneTimeWorkRequest.
 */
package app.work2

import androidx.work.OverwritingInputMerger
import app.database.query.WorkSpec
import java.util.LinkedHashSet
import java.util.UUID

class OneTimeWorkRequest(id: UUID, workSpec: WorkSpec, tags: LinkedHashSet<String>) :
    WorkRequest(id, workSpec, tags) {
    class OneTimeBuilder : WorkRequest.WorkRequestBuilder<OneTimeBuilder> {
        constructor(workerClass: Class<*>) : super(workerClass)

        /**
         * Returns this typed as OneTimeBuilder, the type parameter given to WorkRequestBuilder.
         */
        override fun getThis(): OneTimeBuilder {
            return this
        }

        override fun build(): WorkRequest {
            // Backoff criteria cannot be combined with a device-idle constraint, so that
            // combination throws before any request is created.
            if (backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle) {
                throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
            }

            return OneTimeWorkRequest(id, workSpec, tags)
        }

        public fun setInputMerger() {
            // The merger is stored in the spec by class name.
            workSpec.inputMergerClassName = OverwritingInputMerger::class.java.getName()
        }
    }
}
