/*
 * Shared state tokens for CompletionState: registered, completed and cancelled, each a labeled
 * TaggedWrapper.
 */
package app.state

import appevents.TaggedWrapper

object StateTokens {
    @JvmField
    val stateReg= TaggedWrapper(9,"STATE_REG")
    @JvmField
    val stateCompleted= TaggedWrapper(9,"STATE_COMPLETED")
    @JvmField
    val stateCancelled= TaggedWrapper(9,"STATE_CANCELLED")
}
