/*
 * Declares TraceHandle, a subtype of DateInterval with no members of its own.
 */
package app.work2

class TraceHandle : DateInterval
