package com.evrevex.mobileagent.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.net.Uri;
import com.evrevex.mobileagent.ui.FactoryActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.BottomSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.bindings.UserInfoFragment;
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

    /**
     * The card's photo opens the gallery; the picked picture goes to the crop screen, whose crop
     * writes the profile photo and hands its URI back.
     */
    @Test
    public void aPickedPhotoIsCroppedIntoTheProfilePhoto() throws Exception {
        MainActivity main = openProfile("agent");
        File picked = new File(main.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        texts(main);
        main.findViewById(R.id.container).findViewById(R.id.img_image).performClick();
        idle();
        // No camera on the device: the gallery opens at once.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FactoryActivity.class.getName(), crop.intent.getComponent().getClassName());
        FactoryActivity cropScreen = Robolectric.buildActivity(FactoryActivity.class, crop.intent).setup().get();
        View cropView = cropScreen.findViewById(R.id.crop_view);
        cropView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 600, 800);
        for (int i = 0; i < 50 && ((ru.rt.scissors.CropView) cropView).bitmap == null; i++) idle();
        shadowOf(cropScreen).clickMenuItem(R.id.menu_crop);
        for (int i = 0; i < 20 && !cropScreen.isFinishing(); i++) idle();

        // The crop is written where the profile keeps the worker's photo.
        File photo = new File(crop.intent.getExtras().getString("crop_to_file_path"));
        assertTrue(photo.getName(), photo.getName().startsWith("user_image_"));
        // The crop keeps the viewport, the view's centred square.
        BufferedImage written = ImageIO.read(photo);
        assertEquals(600, written.getWidth());
        assertEquals(600, written.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertEquals(Uri.fromFile(photo), shadowOf(cropScreen).getResultIntent().getData());
        cropScreen.finish();
        main.finish();
    }
}
