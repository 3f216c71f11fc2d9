package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.item.GenericValueItem;
import cache.CachePolicy;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesCommentsRequest;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import routelist.housecomments.HouseComment2;

/**
 * A flat of a private-sector group (opened from the group's house row once the group's route is
 * started) leads to the house's comments through "leave a comment": the house's address shows and
 * the input, as the house is in process; the agent's comment is sent, the server keeps it and the
 * list shows it. Offline, a comment is kept on the device instead.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's houses and comments are fresh.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history"}, qualifiers = "w411dp-h2000dp")
public class HouseCommentHistoryTest {

    private static boolean shows(HouseCommentHistoryFragment screen, String text) {
        for (Object item : screen.adapter.items) {
            if (text.equals(((HouseComment2) ((GenericValueItem<?>) item).value).text)) return true;
        }
        return false;
    }

    @Test
    public void theAgentAddsACommentToTheHouseOfAGroupsFlat() throws Exception {
        // The group's route started, its house Сосновая 3 opens its flat as the group's.
        FlatInfoFragment screen = HouseGroupInfoTest.openHouse(HouseGroupInfoTest.startGroupRoute(), "ул. Сосновая, д. 3");
        MainActivity main = (MainActivity) screen.requireActivity();

        // "Leave a comment" (ids {5}) opens the house's comments, as the flat is a group's.
        CommentHistoryTest.tapLeaveAComment(screen);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseCommentHistoryFragment);
        HouseCommentHistoryFragment comments = (HouseCommentHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView header = comments.requireView().findViewById(R.id.address);
        waitUntil(() -> header.getText().toString().contains("Сосновая"));
        // The house is in process, so the input shows.
        assertTrue(comments.inputPanel.getVisibility() == View.VISIBLE);

        EditText input = comments.requireView().findViewById(R.id.input);
        input.setText("Консьерж пускает после шести");
        comments.requireView().findViewById(R.id.send).performClick();
        waitUntil(() -> shows(comments, "Консьерж пускает после шести") && input.getText().length() == 0);

        bolts.Task<GetHousesCommentsRequest.Response> kept = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetHousesCommentsRequest(java.util.Collections.singletonList("1006")), CachePolicy.NETWORK_ONLY);
        waitUntil(kept::isCompleted);
        boolean found = false;
        for (Comment c : kept.getResult().getResult()) found |= "Консьерж пускает после шести".equals(c.getComment()) && "agent".equals(c.getFio());
        assertTrue(found);

        // Offline (the route list downloaded first), the next comment stays in route_list.db for the
        // offline queue: the list shows it, the server hasn't heard of it.
        bolts.Task<?> download = AppComponentHolder.component.routeListManagerProvider.get().refreshAll();
        waitUntil(download::isCompleted);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("pref_use_offline", true).commit();
        input.setText("Вернуться с ключом");
        comments.requireView().findViewById(R.id.send).performClick();
        waitUntil(() -> shows(comments, "Вернуться с ключом") && input.getText().length() == 0);
        bolts.Task<GetHousesCommentsRequest.Response> server = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetHousesCommentsRequest(java.util.Collections.singletonList("1006")), CachePolicy.NETWORK_ONLY);
        waitUntil(server::isCompleted);
        for (Comment c : server.getResult().getResult()) assertTrue(!"Вернуться с ключом".equals(c.getComment()));
    }
}
