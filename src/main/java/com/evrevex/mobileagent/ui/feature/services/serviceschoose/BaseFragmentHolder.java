package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.di.AppComponent;

import app.ui.BaseFragment;

import app.ui.item.GenericValueItem;

import lce.LceController;

import app.ui.services.ServicesAdapter;
import app.ui.services.ServicesListView;

import app.ui2.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Holds the body of the services choice's info screen (ServicesChooseInfoFragment declares none):
 * the list of the services' connection rules, with its loading and error states.
 */
public final class BaseFragmentHolder
{
    public static class Base extends BaseFragment implements ServicesListView
    {
        @InjectPresenter
        ServicesChooseInfoPresenter presenter;

        public ServicesChooseInfoPresenter.Factory presenterFactory;
        public Snackbar snackbar;
        public final ServicesAdapter adapter = new ServicesAdapter();
        public LceController stateViews;

        @Override
        public boolean hasPresenter() throws IllegalStateException
        {
            AppComponent appComponent = AppComponentHolder.component;
            this.presenterFactory = appComponent.servicesChooseInfoPresenterFactory.get();
            return true;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.fragment_services_choose_info, container, false);
            View list = view.findViewById(R.id.content_list);
            RecyclerView recycler = (RecyclerView) list;
            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler.setAdapter(adapter);
            stateViews = new LceController(list, view.findViewById(R.id.loading_loader),
                    view.findViewById(R.id.error_loader), view.findViewById(R.id.empty_loader));
            return view;
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            if (snackbar != null)
            {
                snackbar.dismiss();
            }
        }

        @Override
        public void showLoading()
        {
            stateViews.showLoading();
        }

        @Override
        public void showError()
        {
            stateViews.showError();
        }

        @Override
        public void showErrorMessage(String s)
        {
            if (snackbar != null)
            {
                snackbar.dismiss();
            }
            snackbar = ViewUtils.makeSnackbar(getView(), s, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        @Override
        public void showData(List<GenericValueItem> items)
        {
            ArrayList currentItems = adapter.items;
            ItemDiffCallback diffCallback = adapter.layoutHelper;
            diffCallback.oldItems = new ArrayList<>(currentItems);
            currentItems.clear();
            currentItems.addAll(items);
            diffCallback.newItems = currentItems;
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
            if (CollectionUtils.isEmpty(items))
            {
                stateViews.showEmpty();
            }
            else
            {
                stateViews.showContent();
            }
        }
    }
}
