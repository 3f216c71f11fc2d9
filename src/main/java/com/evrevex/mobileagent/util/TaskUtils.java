package com.evrevex.mobileagent.util;

import app.core.util.CreditControlsTuple;
import app.core.util.EquipmentKey;
import app.core.util.Pair2;
import app.core.util.Quintuple;
import app.routelist.housecard.ResultMapper;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TaskUtils {
    /**
     * Returns the result only while task.o() is false. task.m() is checked before task.k() is
     * wrapped, so that path throws the unchecked CancellationException instead of
     * ExecutionException.
     */
    public static <TResult> TResult awaitResult(b1.h<TResult> task) throws ExecutionException {
        if (!task.o()) {
            return task.l();
        }
        if (task.m()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.k());
    }
    
    /**
     * Tasks are added in argument order, and the mapper reads the combined list by position.
     * Reordering these adds would swap the tuple slots.
     */
    public static <R1, R2> b1.h<Pair2<R1, R2>> zip2(b1.h<R1> task1, b1.h<R2> task2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        return b1.h.z(arrayList).q(new ResultMapper(2));
    }
    
    public static <R1, R2, R3> b1.h<CreditControlsTuple<R1, R2, R3>> zip3(b1.h<R1> task1, b1.h<R2> task2, b1.h<R3> task3) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        arrayList.add(task3);
        return b1.h.z(arrayList).q(new app.ui.ResultMapper(2));
    }
    
    public static <R1, R2, R3, R4> b1.h<EquipmentKey<R1, R2, R3, R4>> zip4(b1.h<R1> task1, b1.h<R2> task2, b1.h<R3> task3, b1.h<R4> task4) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        arrayList.add(task3);
        arrayList.add(task4);
        return b1.h.z(arrayList).q(new ResponseMapper(0));
    }
    
    public static <R1, R2, R3, R4, R5> b1.h<Quintuple<R1, R2, R3, R4, R5>> zip5(b1.h<R1> task1, b1.h<R2> task2, b1.h<R3> task3, b1.h<R4> task4, b1.h<R5> task5) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(task1);
        arrayList.add(task2);
        arrayList.add(task3);
        arrayList.add(task4);
        arrayList.add(task5);
        return b1.h.z(arrayList).q(new ResultTransformer(0));
    }
    
    /**
     * Returns an empty list when task.o() is false. A b1.a_2 error adds every entry of its a
     * field; any other error adds one entry.
     */
    public static java.util.ArrayList getErrors(final b1.h task) {
        final java.util.ArrayList list = new java.util.ArrayList();
        if (task.o()) {
            final Exception error = task.k();
            if (error instanceof b1.a_2) {
                list.addAll(((b1.a_2)error).a);
            }
            else {
                list.add(error);
            }
        }
        return list;
    }
}
