/*
 * Shows one equipment card read-only and lets the user open an editor for it. The presenter calls
 * showEquipment with its card. The fragment then fills the field views, uses the equipment type
 * from its arguments to pick the toolbar title and which views show, and switches the
 * LceController to content. The action button asks the view state to open the editor, which starts
 * in FactoryActivity under request code 1. A RESULT_OK from the editor becomes this activity's
 * result and closes the screen.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.widget.ItemViewField;

import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;
import o5.PriceFormatter;

import app.di.AppComponent;

import v6.EquipmentDetailView;

public class EquipmentDetailFragment extends BaseFragment implements EquipmentDetailView {

    public EquipmentDetailPresenter.EquipmentDetailPresenterFactory presenterFactory;

    @InjectPresenter
    public EquipmentDetailPresenter presenter;

    public LceController stateLayout;

    /**
     * Read from the type argument in onCreate; it decides the title and the visibility rules in
     * showEquipment.
     */
    public EquipmentType equipmentType;

    public ItemViewField typeField;
    public ItemViewField modelField;
    public ItemViewField conditionField;
    public ItemViewField purchaseMethodField;
    public ItemViewField priceField;
    public ItemViewField serialNumberField;
    public ItemViewField numberField;
    public ItemViewField countField;
    public ItemViewField equipmentNumberField;
    public ItemViewField statusField;
    public View actionButton;

    /**
     * Both values go in as Serializable under model and type, the keys the presenter binder and
     * onCreate read back.
     */
    public static Bundle newArguments(EquipmentCard card, EquipmentType type) {
        Bundle args = new Bundle();
        args.putSerializable("model", card);
        args.putSerializable("type", type);
        args.putString("class_name", EquipmentDetailFragment.class.getName());
        return args;
    }

    @Override
    public boolean hasPresenter() {
        AppComponent appComponent = (AppComponent) AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        presenterFactory = (EquipmentDetailPresenter.EquipmentDetailPresenterFactory) appComponent.equipmentDetailPresenterFactory.get();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same argument the presenter binder hands to the factory. It is read here so
        // showEquipment can use it without asking the presenter.
        equipmentType = (EquipmentType) getArguments().getSerializable("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equipment_detail, container, false);
        View contentView = root.findViewById(R.id.layout_main);
        View loadingView = root.findViewById(R.id.layout_progress);
        View emptyView = root.findViewById(R.id.layout_empty);
        View errorView = root.findViewById(R.id.layout_error);

        // No adapter is given to this LceController, so showEquipment switches it to content
        // itself.
        stateLayout = new LceController(contentView, loadingView, errorView, emptyView);

        typeField = (ItemViewField) root.findViewById(R.id.type);
        modelField = (ItemViewField) root.findViewById(R.id.model);
        conditionField = (ItemViewField) root.findViewById(R.id.condition);
        purchaseMethodField = (ItemViewField) root.findViewById(R.id.purchase_method);
        priceField = (ItemViewField) root.findViewById(R.id.price);
        serialNumberField = (ItemViewField) root.findViewById(R.id.serial_number);
        numberField = (ItemViewField) root.findViewById(R.id.number);
        countField = (ItemViewField) root.findViewById(R.id.count);
        equipmentNumberField = (ItemViewField) root.findViewById(R.id.equipment_number);
        statusField = (ItemViewField) root.findViewById(R.id.status);
        actionButton = root.findViewById(R.id.action);
        // The click goes through the presenter's view state with the presenter's card instead of
        // calling openEditor directly.
        actionButton.setOnClickListener(v -> presenter.getViewState().openEditor(presenter.card));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void showEquipment(EquipmentCard model) {
        // The title stays null for any type other than EXIST, FACT and DESIRED, including a null
        // type.
        String title = null;
        if (equipmentType == EquipmentType.EXIST) {
            title = getString(R.string.title_equipment_exist);
        } else if (equipmentType == EquipmentType.FACT) {
            title = getString(R.string.title_equipment_fact);
        } else if (equipmentType == EquipmentType.DESIRED) {
            title = getString(R.string.title_equipment_desired);
        }
        setToolbarTitle(title);

        typeField.setText(PriceFormatter.format(model.getTypeEquipmentName(), "-"));
        modelField.setText(PriceFormatter.format(model.getModelEquipmentName(), "-"));
        conditionField.setText(PriceFormatter.format(model.getStateName(), "-"));
        purchaseMethodField.setText(PriceFormatter.format(model.getOperationTypeName(), "-"));
        priceField.setText(null);
        serialNumberField.setText(PriceFormatter.format(model.getSerialNumber(), "-"));
        numberField.setText(PriceFormatter.format(model.getStbName(), "-"));
        equipmentNumberField.setText(PriceFormatter.format(model.getDeviceNumber(), "-"));
        statusField.setText(model.getStatusName());

        // EXIST hides the count, status and action views; FACT only decides whether the action
        // button shows.
        if (equipmentType == EquipmentType.EXIST) {
            ViewUtils.setVisible(countField, false);
            ViewUtils.setVisible(statusField, false);
            ViewUtils.setVisible(actionButton, false);
        } else if (equipmentType == EquipmentType.FACT) {
            Integer status = model.getStatus();
            // The button shows only for an editable card with status 0 or 2, so status 1 or a null
            // status hides it. The null check comes first, so a null Integer is never unboxed.
            boolean visible = model.isEditable() && status != null
                    && (status == 0 || status == 2);
            ViewUtils.setVisible(actionButton, visible);
        } else if (equipmentType == EquipmentType.DESIRED) {
        }

        stateLayout.showContent();
    }

    @Override
    public void openEditor(EquipmentCard card) {
        // The editor runs in FactoryActivity, which receives the card under model, the editor's
        // class name, nav_type 1 and the Material theme.
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("model", card);
        // The editor is named by its class name: it is not in the build (README).
        args.putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.edit.EquipmentEditFragment");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra("theme", R.style.AppTheme_Material);

        // Request code 1 is the code onActivityResult acts on.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request 1 does anything. This activity then reports RESULT_OK
        // without data and finishes, so a saved edit also closes the detail screen. Other codes
        // and results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    }

}
