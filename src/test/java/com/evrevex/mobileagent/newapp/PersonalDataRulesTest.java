package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import app.personaldata.PersonalDataView;
import backend.Backend;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: the subscriber's personal data loaded from the draft and checked as its validator checks it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataRulesTest {

    final List<String> errors = new ArrayList<>();

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    @Test
    public void emptyNamesAreRefusedAndFilledOnesPass() {
        NewApplication draft = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        PersonalDataPresenter presenter = AppComponentHolder.component.personalDataPresenterProvider.get();
        PersonalDataView view = new PersonalDataView() {
            public void showDocumentType(ArrayList data, int selected) { }
            public void showData(PersonalData model, boolean passportRequired, boolean editable, boolean fullNameEditable) { }
            public void showLoading() { }
            public void showError() { errors.add("load failed"); }
            public void showErrorMessage(Message message) { errors.add(message.getText()); }
            public void navigateBack() { }
        };
        presenter.attachView(view);
        long end = System.currentTimeMillis() + 10000;
        while (presenter.personalData == null && errors.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(presenter.personalData == draft.getPersonalData());
        assertTrue(presenter.editable);

        assertFalse(presenter.saveValidator.isValid());
        assertEquals("Не заполнены обязательные поля: Фамилия, Имя", errors.get(0));

        presenter.personalData.setLastName("Иванов");
        assertFalse(presenter.saveValidator.isValid());
        assertEquals("Не заполнены обязательные поля: Имя", errors.get(1));

        presenter.personalData.setFirstName("Иван");
        assertTrue(presenter.saveValidator.isValid());
        assertNotNull(draft.getPersonalData().getFirstName());
    }
}
