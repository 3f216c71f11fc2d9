package app.template;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import app.messages2.BaseMessage;
import app.webcomponent2.TemplateInteractor;
import bolts.Task;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Templates of the web component in sdk.db, through the app's TemplateInteractor and TemplateRepository. */
@RunWith(RobolectricTestRunner.class)
public class TemplateStoreTest {

    static <T> Task<T> done(Task<T> task) throws Exception {
        await(() -> task.isCompleted());
        return task;
    }

    /** The app reads and deletes templates off the main thread, as the templates screen does. */
    static <T> T bg(java.util.concurrent.Callable<T> call) throws Exception {
        return done(Task.call(call, Task.BACKGROUND_EXECUTOR)).getResult();
    }

    @Test
    public void saveListRenameDelete() throws Exception {
        TemplateInteractor interactor = AppComponentHolder.component.templateInteractorProvider.get();
        TemplateRepository repository = interactor.getRepository();
        AtomicInteger changes = new AtomicInteger();
        repository.getListeners().add(changes::incrementAndGet);

        Template saved = done(interactor.upload(new Template(0, "{\"ProductOffering\":[]}", "Home", "Lenina 5", 500L, 300L,
                Arrays.asList("INTERNET", "IPTV")))).getResult();
        assertTrue(saved.getId() > 0);
        assertEquals(Arrays.asList("INTERNET", "IPTV"), saved.getProducts());
        assertEquals(1, changes.get());

        // Saving under the same id replaces the row (a rename).
        done(interactor.upload(saved.copy(saved.getId(), saved.getData(), "Office", null, null, null, saved.getProducts())));
        assertEquals(1, bg(repository::getTemplates).size());
        assertEquals("Office", done(interactor.getTemplate(saved.getId())).getResult().getName());

        bg(() -> { repository.deleteTemplate(saved.getId()); return null; });
        assertEquals(0, bg(repository::getTemplates).size());
        // A template that is gone is an error, not a null.
        Task<Template> missing = done(interactor.getTemplate(saved.getId()));
        assertTrue(missing.getError() instanceof BaseMessage);
    }
}
