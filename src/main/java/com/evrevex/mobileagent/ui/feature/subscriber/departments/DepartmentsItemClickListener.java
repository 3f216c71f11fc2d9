/*
 * Turns a tap on a department row into a result. It finds the Department in the presenter's
 * departments list whose id equals the row's id and passes it to returnDepartment through the view
 * state.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.departments;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class DepartmentsItemClickListener implements ItemAdapter.ItemClickListener {

    public final DepartmentsFragment fragment;

    public DepartmentsItemClickListener(DepartmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        DepartmentsPresenter presenter = fragment.presenter;
        String id = item.getId();
        Department department = null;
        // A null id skips the search; with duplicate ids the first match in list order wins, and
        // no match leaves the tap ignored.
        if (id != null && CollectionUtils.isNotEmpty(presenter.departments)) {
            for (Department candidate : presenter.departments) {
                if (id.equals(candidate.getId())) {
                    department = candidate;
                    break;
                }
            }
        }
        if (department != null) {
            presenter.getViewState().returnDepartment(department);
        }
    }
}
