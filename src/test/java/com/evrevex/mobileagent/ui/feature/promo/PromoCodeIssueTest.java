package com.evrevex.mobileagent.ui.feature.promo;

import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.idle;
import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.mainScreen;
import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.PromoApi;

/**
 * From the promo codes list the agent issues a code: picks the product and then one of its
 * subscriptions in the searches, types the mobile number into the mask, and the server issues the
 * code, which the list then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class PromoCodeIssueTest {

    /** The promo back end as it was: the run's tests share it, so the codes issued and the counts changed here go back. */
    private final List<PromoApi.Code> codes = new ArrayList<>(PromoApi.codes);
    private final int[] counts = PromoApi.entries.stream().mapToInt(e -> e.count).toArray();

    @After
    public void restore() {
        PromoApi.codes.retainAll(codes);
        for (int i = 0; i < counts.length; i++) PromoApi.entries.get(i).count = counts[i];
    }

    /** Opens the search the fragment started, taps the row with the text and hands its result back. */
    static void pick(MainActivity main, String text) {
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (PromoCodesTest.rows(activity.getWindow().getDecorView(), R.id.list_view).get(i).contains(text)) {
                row.performClick();
                break;
            }
        }
        idle();
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        idle();
    }

    @Test
    public void productSubscriptionAndNumberIssueACodeThatTheListShows() {
        MainActivity main = mainScreen();
        main.router.navigateToType(NavItem.ItemType.PROMO);
        idle();
        main.findViewById(R.id.promo_code_copy_button).performClick();
        idle();
        PromoCodeIssueFragment issue = (PromoCodeIssueFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertFalse(issue.submitButton.isEnabled());

        issue.requireView().findViewById(R.id.item_product).performClick();
        idle();
        pick(main, "Онлайн-кинотеатр");
        issue.requireView().findViewById(R.id.item_subscription).performClick();
        idle();
        pick(main, "Кино на 90 дней");
        assertEquals("Кино на 90 дней", ((ItemView) issue.requireView().findViewById(R.id.item_subscription)).getTextView().getText().toString());

        issue.phoneInput.setText("161234567");
        idle();
        assertEquals("+7(916) 123-45-67", issue.phoneInput.getText().toString());
        assertTrue(issue.submitButton.isEnabled());
        issue.submitButton.performClick();
        idle();

        PromoApi.Code code = PromoApi.codes.get(PromoApi.codes.size() - 1);
        assertEquals("9161234567", code.mobileNumber);
        assertEquals("Кино на 90 дней", code.subscriptionName);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Промокод " + code.code + " отправлен на номер +79161234567",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        PromoCodesFragment codes = (PromoCodesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> rows = rows(codes.requireView(), R.id.promo_codes_view);
        assertTrue(rows.toString(), rows.get(1).contains(code.code));
    }

    /** The issue form with the product and subscription picked from the searches. */
    static PromoCodeIssueFragment form(MainActivity main, String product, String subscription) {
        main.router.navigateToType(NavItem.ItemType.PROMO);
        idle();
        main.findViewById(R.id.promo_code_copy_button).performClick();
        idle();
        PromoCodeIssueFragment issue = (PromoCodeIssueFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        issue.requireView().findViewById(R.id.item_product).performClick();
        idle();
        pick(main, product);
        issue.requireView().findViewById(R.id.item_subscription).performClick();
        idle();
        pick(main, subscription);
        return issue;
    }

    @Test
    public void anIncompleteNumberIsNotSentAndTheServersRefusalIsShown() {
        MainActivity main = mainScreen();
        PromoCodeIssueFragment issue = form(main, "Онлайн-кинотеатр", "Кино на 30 дней");
        // Eight of the nine digits: the number is no phone yet.
        issue.phoneInput.setText("16123456");
        idle();
        assertFalse(issue.submitButton.isEnabled());
        issue.phoneInput.setText("161234567");
        idle();
        assertTrue(issue.submitButton.isEnabled());

        // Meanwhile the last code of the subscription went elsewhere.
        int issued = PromoApi.codes.size();
        PromoApi.entries.get(0).count = 0;
        issue.submitButton.performClick();
        idle();
        assertEquals(issued, PromoApi.codes.size());
        assertEquals("Промокоды этой подписки закончились", issue.snackbar.getView()
                .<TextView>findViewById(com.google.android.material.R.id.snackbar_text).getText().toString());
        assertEquals(PromoCodeIssueFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
