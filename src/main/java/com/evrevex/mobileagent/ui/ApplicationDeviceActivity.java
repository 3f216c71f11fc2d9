/*
 * Shows the devices of one application as a card list, with the presenter driving it through
 * ApplicationListView's loading, error and data calls. onCreate injects dependencies, builds the
 * adapter and its click callback, and wires the RecyclerView and an LceController over the
 * layout's progress, error and empty views. It also titles the action bar with the application id.
 * Tapping the credit-control item opens a bottom sheet with the delivery variant of the
 * credit-control screen.
 */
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
import com.evrevex.mobileagent.util.ArgumentsBuilder;

import androidx.appcompat.app.ActionBar;
import app.credit.ControlIndicatorType;
import app.credit.CreditControlParams;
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
        connectivityState = component.connectivityStateProvider.get();
        eventBus = component.navigatorHolderProvider.get();
        tracker = component.trackerProvider.get();
        // All dependencies are assigned before super.onCreate, including the deviceFactory that
        // the Moxy binder's providePresenter calls.
        deviceFactory = component.applicationDevicePresenterFactory;

        super.onCreate(savedInstanceState);

        // The same extra the binder passes to the presenter also serves as the action bar title.
        String title = getIntent().getStringExtra("arg_application_id");

        setContentView(R.layout.activity_application_device);

        adapter = new ItemListAdapter(this);
        adapter.callbacks = new ItemListAdapter.EmptyCallbacks() {
            @Override
            public void onItemClick(int itemId) {
                ApplicationDevicePresenter presenter = ApplicationDeviceActivity.this.presenter;
                // 1000 is the credit control indicator
                if (itemId == 1000) {
                    // The indicator info is looked up from the presenter's order detail and order
                    // info, and when it is null the tap does nothing.
                    ControlIndicatorInfo controlIndicatorInfo = presenter.orderDetail.getControlIndicatorInfo(presenter.orderInfo);
                    if (controlIndicatorInfo != null) {
                        presenter.getViewState().launchCreditControl(new CreditControlParams(controlIndicatorInfo));
                    }
                }
            }
        };

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = this;
        builder.adapter = adapter;
        builder.insetProvider = adapter;
        builder.drawableProvider = adapter;
        builder.drawableRes = R.drawable.divider_card;

        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The RecyclerView itself is the content view, so showing content reveals the list
        // directly.
        View content = recyclerView;
        View progress = findViewById(R.id.progress);
        View error = findViewById(R.id.error);

        View empty = findViewById(R.id.empty);
        TextView emptyText = empty.findViewById(R.id.empty_text);
        // The empty view's text is set once here and not changed by any other method of this
        // screen.
        emptyText.setText(R.string.inconsistent_application);

        stateView = new LceController(content, progress, error, empty);

        ActionBar titleBar = getSupportActionBar();
        // The title is only set when the activity has a support action bar.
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
        // The data is set before showContent, so the list is already filled when it becomes
        // visible.
        stateView.showContent();
    }

    @Override
    public void launchCreditControl(CreditControlParams params) {
        Intent intent = new Intent(this, BottomSheetActivity.class);
        // DELIVERY selects the delivery variant; the order detail screen passes ORDER.
        // The credit-control screen (part newapp's) is opened by its class name with the arguments
        // its newInstance writes.
        Bundle args = new Bundle();
        args.putSerializable("config", ControlIndicatorType.DELIVERY);
        args.putSerializable("params", params);
        args.putString("class_name", "com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment");
        ArgumentsBuilder arguments = ArgumentsBuilder.of(args);
        arguments.setTitle("");
        intent.putExtras((Bundle) arguments.arguments);
        startActivity(intent);
    }
}
