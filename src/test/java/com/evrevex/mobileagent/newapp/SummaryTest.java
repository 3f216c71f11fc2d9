package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;
import backend.NewAppApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.summary.SummaryFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The summary of the application drawn up, and its submit saving the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    @Test
    public void theSummaryShowsTheApplicationAndSubmitSavesTheOrder() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        drawUpApplication();

        // As the application's fourth tab creates it: FactoryActivity with the summary's arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("title_res_id", 0);
        extras.putParcelable("app_props", AppProperties.EMPTY);
        extras.putString("class_name", SummaryFragment.class.getName());
        intent.putExtras(extras);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        PersonalDataTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null);

        activity.findViewById(R.id.button_submit).performClick();
        // The progress shown while saving, then the answer.
        Dialog dialog = PersonalDataTest.await(() -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) ? ShadowDialog.getLatestDialog() : null);
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.matches("Заявка создана.\\sПрисвоен номер: \\d+"));
        long id = Long.parseLong(text.substring(text.lastIndexOf(' ') + 1));
        JsonObject saved = NewAppApi.SAVED.remove(id);
        assertEquals("Петров", saved.getAsJsonObject("abonent").getAsJsonObject("personalInfo").get("lastName").getAsString());
        assertEquals("12", saved.getAsJsonObject("order").getAsJsonObject("address").get("flat").getAsString());
    }

    /** The application drawn up at a seeded house (Тверская 7, flat 12), with its subscriber. */
    public static void drawUpApplication() {
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        City city = new City();
        city.id = "7700000000000";
        city.name = "Москва";
        address.setCity(city);
        Street street = new Street();
        street.id = "77000000000071300";
        street.name = "Тверская";
        address.setStreet(street);
        House house = new House();
        house.id = "h-7713-7";
        house.value = "7";
        address.setHouse(house);
        address.setFlat("12");
        application.setConnectionAddress(address);
        application.getSubscriber().setLastName("Петров");
        application.getSubscriber().setFirstName("Пётр");
        application.getSubscriber().setPhone("9167654321");
    }
}
