package com.evrevex.mobileagent.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.di.RouteListStoreProvider;

import bolts.Task;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;

import dagger.internal.InstanceFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A version 1 route_list.db runs the migrations to 4 and passes the open delegate's schema check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteListDatabaseMigrationTest {

    @Test
    public void version1DocumentsSurviveTheMigrationsTo4() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("route_list.db"), null);
        old.execSQL("CREATE TABLE `house_documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT NOT NULL, `house_id` INTEGER NOT NULL, `path` TEXT NOT NULL)");
        old.execSQL("INSERT INTO `house_documents` (`remote_id`, `house_id`, `path`) VALUES ('r1', 7, '/photos/1.jpg')");
        old.setVersion(1);
        old.close();

        RouteListDatabase db = (RouteListDatabase) new RouteListStoreProvider(InstanceFactory.create(app), 1).get();
        Task<List<HouseDocument>> task = Task.callInBackground(() -> db.houseDocumentDao().getByHouseId(7L));
        task.waitForCompletion();
        db.close();

        assertNull(task.getError());
        assertEquals(1, task.getResult().size());
        HouseDocument document = task.getResult().get(0);
        assertEquals("r1", document.getRemoteId());
        // The house entrance column added by the last migration starts at 0.
        assertEquals(0, document.getHouseEntrance());
    }
}
