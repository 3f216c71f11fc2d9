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
import app.comments.CommentItem;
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
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From flat 3's screen the agent opens its comments through "leave a comment": the flat's comment
 * shows; the agent types a new one and sends it; the server keeps it and the list shows it. Offline,
 * a comment is kept on the device instead.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's houses and comments are fresh.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history"}, qualifiers = "w411dp-h2000dp")
public class CommentHistoryTest {

    private static boolean shows(CommentHistoryFragment screen, String text) {
        for (Object item : screen.adapter.items) {
            if (text.equals(((CommentItem) ((GenericValueItem<?>) item).value).text)) return true;
        }
        return false;
    }

    /** Taps the flat's "leave a comment" row (ids {5}); HouseCommentHistoryTest taps it too. */
    static void tapLeaveAComment(FlatInfoFragment screen) throws Exception {
        RecyclerView rows = screen.requireView().findViewById(R.id.content);
        waitUntil(() -> screen.adapter.getItemCount() > 0 && screen.fab.isShown());
        int commentRow = -1;
        for (int i = 0; i < screen.adapter.items.size(); i++) {
            GenericValueItem<?> item = screen.adapter.items.get(i);
            if (item.ids.length > 0 && item.ids[0] == 5) commentRow = i;
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        rows.findViewHolderForAdapterPosition(commentRow).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAgentAddsACommentToAFlat() throws Exception {
        FlatInfoFragment screen = FlatInfoTest.openFlatThree();
        MainActivity main = (MainActivity) screen.requireActivity();

        // "Leave a comment" (ids {5}) opens the flat's comments.
        tapLeaveAComment(screen);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommentHistoryFragment);
        CommentHistoryFragment comments = (CommentHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> shows(comments, "Просили зайти вечером"));
        TextView flatAddress = comments.requireView().findViewById(R.id.address);
        waitUntil(() -> flatAddress.getText().toString().contains("Ленина"));

        EditText input = comments.requireView().findViewById(R.id.input);
        input.setText("Собака во дворе");
        comments.requireView().findViewById(R.id.send).performClick();
        waitUntil(() -> shows(comments, "Собака во дворе") && input.getText().length() == 0);
        assertEquals(2, comments.adapter.getItemCount());

        String flatId = "10010003"; // the back end's id of house 1001's flat 3
        bolts.Task<GetFlatsCommentsRequest.Response> kept = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetFlatsCommentsRequest(java.util.Collections.singletonList(flatId), true), CachePolicy.NETWORK_ONLY);
        waitUntil(kept::isCompleted);
        boolean found = false;
        for (Comment c : kept.getResult().getResult()) found |= "Собака во дворе".equals(c.getComment()) && "agent".equals(c.getFio());
        assertTrue(found);

        // Offline (the route list downloaded first), the next comment stays in route_list.db for the
        // offline queue: the list shows it, the server hasn't heard of it.
        bolts.Task<?> download = AppComponentHolder.component.routeListManagerProvider.get().refreshAll();
        waitUntil(download::isCompleted);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("pref_use_offline", true).commit();
        input.setText("Вернуться в субботу");
        comments.requireView().findViewById(R.id.send).performClick();
        waitUntil(() -> shows(comments, "Вернуться в субботу") && input.getText().length() == 0);
        bolts.Task<GetFlatsCommentsRequest.Response> server = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetFlatsCommentsRequest(java.util.Collections.singletonList(flatId), true), CachePolicy.NETWORK_ONLY);
        waitUntil(server::isCompleted);
        for (Comment c : server.getResult().getResult()) assertTrue(!"Вернуться в субботу".equals(c.getComment()));
    }
}
