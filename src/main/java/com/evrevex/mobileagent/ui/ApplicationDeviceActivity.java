package com.evrevex.mobileagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;

import appbar.TitleBar;
import credit.ControlIndicatorType;
import credit.CreditControlParams;
import app.ui2.DividerItemDecoration;
import app.list2.ItemListAdapter;
import app.di.AppComponent;
import app.AppComponentHolder;
import lce.LceController;
import app.ui.item.BaseItem;
import app.ui.ApplicationListView;
import app.ui.BaseActivity;

import java.util.List;

import moxy.presenter.InjectPresenter;

@SuppressWarnings("WeakerAccess")
public class ApplicationDeviceActivity extends BaseActivity implements ApplicationListView {

    public static final int defaultIndex = 0;

    public LceController stateView;
    public ItemListAdapter adapter;

    public ApplicationDevicePresenter.Factory deviceFactory;
    @InjectPresenter
    ApplicationDevicePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppComponent component = AppComponentHolder.component;
        session = component.sessionProvider.get();
        preferences = component.preferencesProvider.get();
        errorHandler = component.errorHandlerProvider.get();
        deviceFactory = (ApplicationDevicePresenter.Factory) component.applicationDevicePresenterFactory.instance;

        super.onCreate(savedInstanceState);

        // The same "arg_application_id" extra is the presenter's order id in the binder.
        String title = getIntent().getStringExtra("arg_application_id");

        setContentView(R.layout.activity_application_device);

        adapter = new ItemListAdapter(this);
        adapter.callbacks = new ItemListAdapter.EmptyCallbacks() {
            @Override
            public void onIndicatorClick(int itemId) {
                ApplicationDevicePresenter presenter = ApplicationDeviceActivity.this.presenter;
                // 1000 is the credit control indicator
                if (itemId == 1000) {
                    // The indicator info is looked up for this application; without it no sheet is
                    // opened.
                    ControlIndicatorInfo controlIndicatorInfo = presenter.deviceData.getControlIndicatorInfo(presenter.applicationId);
                    if (controlIndicatorInfo != null) {
                        presenter.getViewState().launchCreditControl(new CreditControlParams(controlIndicatorInfo));
                    }
                }
            }
        };

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        DividerItemDecoration.DecorationBuilder builder = new DividerItemDecoration.DecorationBuilder();
        builder.context = this;
        builder.afterRule = adapter;
        builder.dividerProvider = adapter;
        builder.decorationProvider = adapter;
        builder.drawableRes = R.drawable.divider_card;

        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The RecyclerView itself is the content view the state controller toggles.
        View content = recyclerView;
        View progress = findViewById(R.id.progress);
        View error = findViewById(R.id.error);

        View empty = findViewById(R.id.empty);
        TextView emptyText = empty.findViewById(R.id.empty_text);
        emptyText.setText(R.string.inconsistent_application);

        stateView = new LceController(content, progress, error, empty);

        TitleBar titleBar = getTitleBar();
        // Not every layout provides a title bar, so the title is set only when one exists.
        if (titleBar != null) titleBar.setTitle(title);
    }


    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void showError() {
        stateView.showError();
    }

    @Override
    public void showData(List<BaseItem> data) {
        adapter.setData(data);
        stateView.showContent();
    }

    @Override
    public void launchCreditControl(CreditControlParams params) {
        Intent intent = new Intent(this, BottomSheetActivity.class);
        // DELIVERY selects the delivery variant; the order detail screen passes ORDER.
        ArgumentsBuilder arguments = ArgumentsBuilder.forFragment(CreditControlFragment.newInstance(ControlIndicatorType.DELIVERY, params));
        arguments.setTitle("");
        intent.putExtras((Bundle) arguments.bundle);
        startActivity(intent);
    }
}
