/*
 * Checks that a PersonalData model has its last and first names filled and, if not, pushes one
 * combined error message to the presenter's view state. isValid builds the list of missing field
 * labels and calls onError. onError routes the text through the view state, whose showErrorMessage
 * is one-shot, so it is shown once when a view is attached.
 */
package app.personaldata;

import android.content.Context;
import android.text.TextUtils;

import app.validation.AbstractValidator;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PersonalDataValidator extends AbstractValidator {

    public final PersonalDataPresenter presenter;

    public final PersonalData model;

    public PersonalDataValidator(PersonalDataPresenter presenter, PersonalData model, Context context) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public boolean isValid() {
        // Labels are collected in check order, last name before first name, and the message lists
        // them that way. For example, when both are empty the result is "Не заполнены обязательные
        // поля: Фамилия, Имя".
        List<String> nameErrors = new ArrayList();
        PersonalData model = this.model;

        if(JsonStringUtils.isEmpty(model.getLastName())) {
            nameErrors.add("Фамилия");
        }

        if(JsonStringUtils.isEmpty(model.getFirstName())) {
            nameErrors.add("Имя");
        }

        model.getPassport();

        if(CollectionUtils.isNotEmpty(nameErrors)) {
            this.onError("Не заполнены обязательные поля: " + TextUtils.join(", ", nameErrors));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onError(String errorMsg) {
        this.presenter.getViewState().showErrorMessage(new Message(errorMsg));
    }

}
