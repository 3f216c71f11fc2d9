package com.evrevex.mobileagent.ui.feature.sdk;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.AppComponentHolder;
import app.webcomponent2.TemplateInteractor;
import backend.Backend;
import backend.DeliveryApi;
import backend.WebApi;
import bolts.Task;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved templates' list: a long press opens the action mode, whose items rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesListTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static void longPress(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The action mode's button for the menu item, or null while none shows. */
    private static View actionItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = actionItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AlertDialog dialog(WebComponentActivity activity, Class<?> type) throws Exception {
        DialogFragment fragment = await(() -> (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null));
        return await(() -> (AlertDialog) fragment.getDialog());
    }

    private static WebComponentActivity open() {
        // The SDK's main screen pushes the list as a fragment screen of its activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebComponentActivity.class)
                .putExtra("class_name", TemplatesFragment.class.getName()).putExtra("nav_type", 1);
        return Robolectric.buildActivity(WebComponentActivity.class, intent).setup().visible().get();
    }

    @Test
    public void savedTemplateIsListedRenamedAndDeleted() throws Exception {
        TemplateInteractor templates = AppComponentHolder.component.templateInteractorProvider.get();
        Task<Template> saved = templates.upload(new Template(0, WebApi.exportPoc(1), "Home", "Lenina 5", 50000L, 30000L,
                Collections.singletonList("INTERNET")));
        long id = await(saved::getResult).getId();

        WebComponentActivity activity = open();
        TemplatesFragment fragment = (TemplatesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        await(() -> names(list).equals(Collections.singletonList("Home")));

        View decor = activity.getWindow().getDecorView();
        longPress(list, 0);
        await(() -> actionItem(decor, R.id.menu_rename)).performClick();
        AlertDialog rename = dialog(activity, com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog.class);
        ((EditText) rename.findViewById(R.id.dialog_input)).setText("Office");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> names(list).equals(Collections.singletonList("Office")));
        // One lookup, awaited: a fresh background task read at once has no result yet.
        Task<Template> renamed = templates.getTemplate(id);
        assertEquals("Office", await(renamed::getResult).getName());

        longPress(list, 0);
        await(() -> actionItem(decor, R.id.menu_delete)).performClick();
        dialog(activity, app.dialog.AlertDialogFragment.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> names(list).isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
        Task<Integer> left = Task.call(() -> templates.getRepository().getTemplates().size(), Task.BACKGROUND_EXECUTOR);
        assertEquals(0, (int) await(left::getResult));
    }

    @Test
    public void configThatCannotLoadShowsTheErrorAndNoTemplates() throws Exception {
        TemplateInteractor templates = AppComponentHolder.component.templateInteractorProvider.get();
        Task<Template> saved = templates.upload(new Template(WebApi.exportPoc(1)));
        await(saved::getResult);
        backend.route("api/mobile/order/get.order", call -> {
            throw new Backend.Fail(500, "Справочник заказа недоступен");
        });

        try {
            WebComponentActivity activity = open();
            TemplatesFragment fragment = (TemplatesFragment) activity.getSupportFragmentManager().getFragments().get(0);
            TextView snackbar = await(() -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
            assertEquals("Справочник заказа недоступен", snackbar.getText().toString());
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
            assertEquals(0, ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        } finally {
            // The order info the other tests read (the back end is one per test run).
            DeliveryApi.register(backend);
        }
    }
}
