package com.evrevex.mobileagent.net.entity.installation

data class InstallationIntervals(
    val intervals: List<InstallationInterval>? = null,
    val messages: List<Message>? = null,
    val orderDate: String? = null,
    val caseIdNumber: String? = null
) {
    // Messages with non-empty text whose time range covers the given interval
    fun getMessages(interval: InstallationInterval): List<Message>? {
        // Returns null rather than an empty list when messages is null; null or empty text is
        // dropped.
        return messages?.filter { it.msgText?.isNotEmpty() == true && it.contains(interval) }
    }
}
