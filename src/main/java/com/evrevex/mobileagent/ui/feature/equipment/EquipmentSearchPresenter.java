/*
 * Holds the search choices in one EquipmentSearchParams and turns them into display names for the
 * form. The fragment edits params directly after each picker returns and then calls updateFields,
 * which also runs on the first view attach.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

import v6.ContentRequest;
import v6.EquipmentSearchView;

@InjectViewState
public class EquipmentSearchPresenter extends BasePresenter<EquipmentSearchView> {

    public EquipmentSearchParams params = new EquipmentSearchParams();

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        updateFields();
    }

    public void updateFields() {
        getViewState().showParams(build(params));
    }

    /**
     * Each name is filled only when its entity is set. For example, params with only an agent give
     * agentName set, while typeName and modelName stay null.
     */
    private ContentRequest build(EquipmentSearchParams params) {
        ContentRequest request = new ContentRequest();
        if (params.getAgent() != null) {
            request.agentName = params.getAgent().getEntityName();
        }
        if (params.getEquipmentModel() != null) {
            request.modelName = params.getEquipmentModel().getEntityName();
        }
        if (params.getEquipmentType() != null) {
            request.typeName = params.getEquipmentType().getEntityName();
        }
        return request;
    }
}
