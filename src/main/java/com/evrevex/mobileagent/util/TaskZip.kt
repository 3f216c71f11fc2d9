package com.evrevex.mobileagent.util

import bolts.Task

/** This task's and [other]'s results as a pair, once both have succeeded (TaskUtils.zip2). */
fun <A, B> Task<A>.zip2(other: Task<B>): Task<Pair<A?, B?>> =
    TaskUtils.zip2(this, other).onSuccess { Pair(it.result.value0, it.result.value1) }
