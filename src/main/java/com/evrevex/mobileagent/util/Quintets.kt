package com.evrevex.mobileagent.util

import org.javatuples.Quintet

/* Destructuring of TaskUtils.zip5's result in Kotlin callers: val (a, b, c, d, e) = task.result. */
operator fun <A> Quintet<A, *, *, *, *>.component1(): A = value0
operator fun <B> Quintet<*, B, *, *, *>.component2(): B = value1
operator fun <C> Quintet<*, *, C, *, *>.component3(): C = value2
operator fun <D> Quintet<*, *, *, D, *>.component4(): D = value3
operator fun <E> Quintet<*, *, *, *, E>.component5(): E = value4
