package com.evrevex.mobileagent.ui.feature.technologies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyItem;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import app.AppComponentHolder;
import app.list.TechnologyAdapter;
import app.ui.BaseFragment;
import app.ui.item.GenericValueItem;
import bolts.Task;
import lce.LceController;

import java.util.List;

/**
 * The technologies a service of the application can be connected with (the service screens'
 * technology row opens it in FactoryActivity): the list that NewApplicationInteractor offers for
 * the service type, and the tapped one handed back as the result's "payload".
 */
public class TechnologiesFragment extends BaseFragment implements OnTechnologyClickListener {
    public final TechnologyAdapter adapter = new TechnologyAdapter();
    public LceController views;

    public static Bundle createArguments(ServiceTypeInfo serviceTypeInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", serviceTypeInfo);
        bundle.putString("class_name", TechnologiesFragment.class.getName());
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.listener = this;
        views = new LceController(list, view.findViewById(R.id.progress_stub), view.findViewById(R.id.error_stub),
                view.findViewById(R.id.empty_stub));
        views.showLoading();
        ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo) getArguments().getSerializable("service_type");
        AppComponentHolder.component.applicationServicesInteractorProvider.get().tariffsInteractor
                .loadTechnologies(serviceTypeInfo).continueWith(this::showTechnologies, Task.UI_THREAD_EXECUTOR);
        return view;
    }

    public final Object showTechnologies(Task<List<Technology>> task) {
        if (task.isFaulted()) {
            views.showError();
            return null;
        }
        adapter.items.clear();
        for (Technology technology : task.getResult()) {
            adapter.items.add(new GenericValueItem<>(1, new TechnologyItem(technology, null)));
        }
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            views.showEmpty();
        } else {
            views.showContent();
        }
        return null;
    }

    @Override
    public void onTechnologyClick(TechnologyItem item) {
        Intent intent = new Intent();
        intent.putExtra("payload", item.getTechnology());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
