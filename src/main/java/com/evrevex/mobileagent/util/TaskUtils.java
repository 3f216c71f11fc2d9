/*
 * Helpers for bolts tasks: reading a finished task's result or errors, and joining two to five
 * tasks into one task of a tuple. Each zip method lists its inputs, waits on Task.whenAllResult,
 * and on success unpacks the ordered result list into a javatuples tuple, so tuple positions
 * follow argument order. Because onSuccess is used, a fault or cancellation in any input passes to
 * the combined task and no tuple is built. zip layers on zip2 to give Android's Pair instead.
 */
package com.evrevex.mobileagent.util;

import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Quintet;
import org.javatuples.Triplet;

import bolts.AggregateException;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TaskUtils {
    /**
     * Returns the result only while the task is neither faulted nor cancelled. Cancellation is checked before the
     * error is wrapped, so that path throws the unchecked CancellationException instead of
     * ExecutionException.
     */
    public static <TResult> TResult awaitResult(Task<TResult> task) throws ExecutionException {
        if (!task.isFaulted() && !task.isCancelled()) {
            return task.getResult();
        }
        if (task.isCancelled()) {
            throw new CancellationException("Task is already canceled");
        }
        // Reached only when the task is faulted and not cancelled; the task's own error becomes
        // the cause.
        throw new ExecutionException(task.getError());
    }
    
    public static <R1, R2> Task<Pair<R1, R2>> zip2(Task<R1> task1, Task<R2> task2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        // whenAllResult keeps results in list order, so index 0 is task1's result and index 1 is
        // task2's.
        return Task.whenAllResult(arrayList).onSuccess(task -> {
            List list = (List) task.getResult();
            // Only the first two results are kept.
            return Pair.with((R1) list.get(0), (R2) list.get(1));
        });
    }
    
    /** Both results as Android's pair (the package offers' search reads first and second). */
    public static <R1, R2> Task<android.util.Pair<R1, R2>> zip(Task<R1> task1, Task<R2> task2) {
        // The second onSuccess copies values 0 and 1 into Android's Pair; when zip2 faults or is
        // cancelled, this step is skipped and that state carries through.
        return zip2(task1, task2).onSuccess(task -> new android.util.Pair<>(task.getResult().getValue0(), task.getResult().getValue1()));
    }

    public static <R1, R2, R3> Task<Triplet<R1, R2, R3>> zip3(Task<R1> task1, Task<R2> task2, Task<R3> task3) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        arrayList.add(task3);
        // Same pattern as zip2, with results 0 to 2 going to R1 to R3.
        return Task.whenAllResult(arrayList).onSuccess(task -> {
            List list = (List) task.getResult();
            return Triplet.with((R1) list.get(0), (R2) list.get(1), (R3) list.get(2));
        });
    }
    
    public static <R1, R2, R3, R4> Task<Quartet<R1, R2, R3, R4>> zip4(Task<R1> task1, Task<R2> task2, Task<R3> task3, Task<R4> task4) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        arrayList.add(task3);
        arrayList.add(task4);
        // Four inputs always yield a four-element list, so get(3) stays in range.
        return Task.whenAllResult(arrayList).onSuccess(task -> {
            List list = (List) task.getResult();
            return Quartet.with((R1) list.get(0), (R2) list.get(1), (R3) list.get(2), (R4) list.get(3));
        });
    }
    
    public static <R1, R2, R3, R4, R5> Task<Quintet<R1, R2, R3, R4, R5>> zip5(Task<R1> task1, Task<R2> task2, Task<R3> task3, Task<R4> task4, Task<R5> task5) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        arrayList.add(task3);
        arrayList.add(task4);
        arrayList.add(task5);
        // Results 0 to 4 go to Quintet positions R1 to R5 in argument order.
        return Task.whenAllResult(arrayList).onSuccess(task -> {
            List list = (List) task.getResult();
            return Quintet.with((R1) list.get(0), (R2) list.get(1), (R3) list.get(2), (R4) list.get(3), (R5) list.get(4));
        });
    }
    
    /**
     * Returns an empty list when the task is not faulted. An AggregateException adds every inner
     * error; any other error adds one entry.
     */
    public static java.util.ArrayList getErrors(final Task task) {
        // A new list is built on each call, so the caller owns it and may change it.
        final java.util.ArrayList list = new java.util.ArrayList();
        if (task.isFaulted()) {
            final Exception error = task.getError();
            if (error instanceof AggregateException) {
                // Flattens an aggregate into one entry per inner throwable, in the order
                // getInnerThrowables returns them, so callers see each underlying failure
                // directly.
                list.addAll(((AggregateException)error).getInnerThrowables());
            }
            else {
                list.add(error);
            }
        }
        return list;
    }
}
