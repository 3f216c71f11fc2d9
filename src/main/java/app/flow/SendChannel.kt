/*
 * The sending side of a channel, with its closed state, a close handler, send and select-send.
 */
package app.flow

interface SendChannel<in E : Any?> {
    val isClosed: Boolean

    fun invokeOnClose(handler: ResumeOnClose)

    fun onSend(select: H9.e_2, element: Any?): Any?

    fun send(element: E): Any?
}
