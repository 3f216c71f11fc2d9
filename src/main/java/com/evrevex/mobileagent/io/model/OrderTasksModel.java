/*
 * Carries a list of order tasks and a list of states across Android parcels; writeToParcel and the
 * Parcel constructor must handle the two lists in the same order, tasks first, then states.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderTasksModel implements Parcelable {
    private final List<OrderTask> tasks;
    private final List<StateModel> states;

    /**
     * Keeps the given list references as they are, so later changes to those lists show through
     * the getters.
     */
    public OrderTasksModel(List<OrderTask> tasks, List<StateModel> states) {
        this.tasks = tasks;
        this.states = states;
    }

    public int describeContents() {
        return 0;
    }

    public List<StateModel> getStates() {
        return states;
    }

    public List<OrderTask> getTasks() {
        return tasks;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tasks);
        dest.writeTypedList(states);
    }

    /**
     * Reads back what writeToParcel wrote: tasks through readList with OrderTask's class loader,
     * then states rebuilt through StateModel.CREATOR.
     */
    public OrderTasksModel(Parcel in) {
        tasks = new ArrayList<OrderTask>();
        in.readList(tasks, OrderTask.class.getClassLoader());
        states = in.createTypedArrayList(StateModel.CREATOR);
    }

    public static final Parcelable.Creator<OrderTasksModel> CREATOR = new Parcelable.Creator<OrderTasksModel>() {
        public OrderTasksModel createFromParcel(Parcel source) {
            return new OrderTasksModel(source);
        }

        public OrderTasksModel[] newArray(int size) {
            return new OrderTasksModel[size];
        }
    };
}
