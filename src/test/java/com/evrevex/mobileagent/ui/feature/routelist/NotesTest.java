package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.item.GenericValueItem;
import cache.CachePolicy;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesFragment;
import notes.NoteModel;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From flat 3's screen the agent opens its notes, types a note and adds it: the server keeps it as
 * the agent's note and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's houses and comments are fresh.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes"}, qualifiers = "w411dp-h2000dp")
public class NotesTest {

    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(NotesFragment screen, String text) {
        for (GenericValueItem<?> item : screen.adapter.items) {
            if (text.equals(((NoteModel) item.value).getComment())) return true;
        }
        return false;
    }

    @Test
    public void theAgentAddsANoteToAFlat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateToType(NavItem.ItemType.ROUTE_LIST);
        ShadowLooper.idleMainLooper();
        RecyclerView houses = main.findViewById(R.id.list);
        waitUntil(() -> rowWithText(houses, R.id.address, "ул. Ленина, д. 5") != null);
        rowWithText(houses, R.id.address, "ул. Ленина, д. 5").performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Ленина, д. 5".equals(address.getText().toString()));
        sheet.findViewById(R.id.actionButton).performClick();
        waitUntil(sheet::isFinishing);

        // The house's flats, once its route is started: flat 3 opens its own screen.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseInfoFragment);
        View start = main.findViewById(R.id.start_route);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        RecyclerView flats = main.findViewById(R.id.list);
        waitUntil(() -> flats.getAdapter().getItemCount() == 12);
        flats.measure(View.MeasureSpec.makeMeasureSpec(flats.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(flats.getHeight(), View.MeasureSpec.EXACTLY));
        flats.layout(flats.getLeft(), flats.getTop(), flats.getRight(), flats.getBottom());
        View flat3 = flats.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("3", ((TextView) flat3.findViewById(R.id.flat_number)).getText().toString());
        flat3.findViewById(R.id.flat_info_button).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FlatInfoFragment);
        FlatInfoFragment screen = (FlatInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        // "Notes" (ids {6}) opens the flat's notes.
        RecyclerView rows = screen.requireView().findViewById(R.id.content);
        waitUntil(() -> screen.adapter.getItemCount() > 0 && screen.fab.isShown());
        int notesRow = -1;
        for (int i = 0; i < screen.adapter.items.size(); i++) {
            GenericValueItem<?> item = screen.adapter.items.get(i);
            if (item.ids.length > 0 && item.ids[0] == 6) notesRow = i;
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        rows.findViewHolderForAdapterPosition(notesRow).itemView.performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotesFragment);
        NotesFragment notes = (NotesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView flatAddress = notes.requireView().findViewById(R.id.address);
        waitUntil(() -> flatAddress.getText().toString().contains("Ленина"));

        EditText input = notes.requireView().findViewById(R.id.input);
        input.setText("Позвонить после 18:00");
        notes.requireView().findViewById(R.id.create_note).performClick();
        waitUntil(() -> shows(notes, "Позвонить после 18:00") && input.getText().length() == 0);
        // The flat's comment is no note: only the new note is listed.
        assertEquals(1, notes.adapter.getItemCount());

        String flatId = "10010003"; // the back end's id of house 1001's flat 3
        bolts.Task<GetFlatsCommentsRequest.Response> kept = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetFlatsCommentsRequest(java.util.Collections.singletonList(flatId), true), CachePolicy.NETWORK_ONLY);
        waitUntil(kept::isCompleted);
        boolean found = false;
        for (Comment c : kept.getResult().getResult()) found |= c.isNote() && "Позвонить после 18:00".equals(c.getComment()) && "agent".equals(c.getFio());
        assertTrue(found);
    }
}
