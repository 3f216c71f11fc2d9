package com.evrevex.mobileagent.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.bindings.UserAdapter;
import app.ui.bindings.UserCard;
import app.ui.bindings.UserInfoFragment;
import app.ui.item.GenericValueItem;
import backend.Backend;

/** The drawer's header opens the worker's profile: the worker's card and rewards of a month. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class ProfileTest {

    private static void idle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of every row, in order. */
    private static List<String> texts(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static MainActivity openProfile(String login) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession(login);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();
        main.findViewById(R.id.header_view).performClick();
        idle();
        return main;
    }

    @Test
    public void headerOpensTheWorkersCardAndRewardsOfTheChosenMonth() {
        MainActivity main = openProfile("agent");
        assertEquals(UserInfoFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        List<String> texts = texts(main);
        // The card, then this month's reward: its total, each service with its accounts.
        assertTrue(texts.toString(), texts.containsAll(List.of("Информация о пользователе", "Иванов Иван Иванович",
                "Вознаграждение", "Итого", "Интернет", "770000123", "ТВ", "770000456")));
        assertTrue(texts.toString(), !texts.contains("770000789"));

        // The period row opens a sheet of the last four months; choosing last month shows its reward.
        RecyclerView list = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 4) list.getChildAt(i).performClick();
        }
        idle();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BottomSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        BottomSheetActivity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        RecyclerView months = sheet.findViewById(R.id.recycler_view);
        months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 1080, 4000);
        assertEquals(4, months.getAdapter().getItemCount());
        // Oldest first: the last month is the third row.
        months.getChildAt(2).performClick();
        idle();
        texts = texts(main);
        assertTrue(texts.toString(), texts.contains("770000789"));
        assertTrue(texts.toString(), !texts.contains("770000123"));
    }

    @Test
    public void aSupervisorSeesTheTeamsRewardsBySeller() {
        List<String> texts = texts(openProfile("novice"));
        assertTrue(texts.toString(), texts.containsAll(List.of("Вознаграждение команды", "Иванов Иван Иванович",
                "770000123", "770000456")));
        assertTrue(texts.toString(), !texts.contains("Вознаграждение"));
    }

    /** The worker's card on the profile. */
    private static UserCard card(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        for (GenericValueItem<?> item : ((UserAdapter) list.getAdapter()).getItems()) {
            if (item.value instanceof UserCard) return (UserCard) item.value;
        }
        throw new AssertionError("no card");
    }

    @Test
    public void thePhotoPickedFromTheCardIsCroppedToTheViewportAndShownOnTheCard() throws Exception {
        MainActivity main = openProfile("agent");
        assertEquals(null, card(main).getImage());
        RecyclerView list = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        texts(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 3) {
                list.getChildAt(i).findViewById(R.id.img_image).performClick();
            }
        }
        idle();
        // No camera here: the gallery opens at once; it answers with a wide photo.
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        // The crop screen shows it; its done action writes what the square viewport shows.
        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("app.documents.ui.ImageCropFragment", cropIntent.getStringExtra("class_name"));
        org.robolectric.android.controller.ActivityController<FactoryActivity> controller =
                Robolectric.buildActivity(FactoryActivity.class, cropIntent).setup();
        FactoryActivity crop = controller.get();
        idle();
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        idle();
        assertTrue(crop.isFinishing());
        File cropped = new File(cropIntent.getStringExtra("crop_to_file_path"));
        Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
        View cropView = crop.findViewById(R.id.crop_view);
        assertEquals(Math.min(cropView.getWidth(), cropView.getHeight()), saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight());

        // Back on the profile, the card shows the cropped file.
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        assertEquals(cropped.getAbsolutePath(), card(main).getImage());
        controller.destroy();
        cropped.delete();
    }
}
