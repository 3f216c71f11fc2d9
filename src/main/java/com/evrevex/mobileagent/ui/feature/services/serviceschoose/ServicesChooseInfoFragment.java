/*
 * Declares a fragment type that sits on BaseFragmentHolder.Base and takes on the ServicesListView
 * contract while adding no fields or methods of its own.
 */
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

import app.ui.item.GenericValueItem;

import lce.LceController;

import app.ui.services.ServicesAdapter;
import app.ui.services.ServicesListView;

import app.ui2.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Any ServicesListView method it answers comes from BaseFragmentHolder.Base or from defaults in
 * the interface, since the body declares none.
 */
public class ServicesChooseInfoFragment extends BaseFragmentHolder.Base implements ServicesListView
{
}
