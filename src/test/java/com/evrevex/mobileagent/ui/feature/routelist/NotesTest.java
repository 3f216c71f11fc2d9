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

    private static boolean shows(NotesFragment screen, String text) {
        for (GenericValueItem<?> item : screen.adapter.items) {
            if (text.equals(((NoteModel) item.value).getComment())) return true;
        }
        return false;
    }

    @Test
    public void theAgentAddsANoteToAFlat() throws Exception {
        FlatInfoFragment screen = FlatInfoTest.openFlatThree();
        MainActivity main = (MainActivity) screen.requireActivity();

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
