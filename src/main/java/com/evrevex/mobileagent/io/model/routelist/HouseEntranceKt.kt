/*
 * Maps a possibly null entrance to a Status, so callers can pass a missing entrance directly.
 */
package com.evrevex.mobileagent.io.model.routelist

val HouseEntrance?.adStatus: Status
    get() {
        if (this == null) {
            return Status.NOT_PROCESSED
        } else {
            // isInWork is checked first; an entrance with a state id that is not sent for revision
            // falls to UNKNOWN.
            when {
                isInWork -> return Status.IN_PROCESS
                isSentRevision -> return Status.IN_PROCESS
                else -> {
                    return Status.UNKNOWN
                }
            }
        }
    }
