/*
 * Checks that every required subscriber and passport field is filled before the data is accepted.
 * isValid collects the label of each missing field in a fixed order, then reports them all in one
 * message through onError. onError puts that message on the presenter's view state as a one-shot
 * error.
 */
package subscriberdata;

import android.content.Context;
import android.text.TextUtils;

import app.validation.AbstractValidator;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SubscriberDataValidator extends AbstractValidator {

    public final SubscriberDataPresenter presenter;
    public final SubscriberData data;
    public final Context context;

    public SubscriberDataValidator(final SubscriberDataPresenter presenter, final SubscriberData data, final Context context) {
        this.presenter = presenter;
        this.data = data;
        this.context = context;
    }

    @Override
    public boolean isValid() {

        // Labels are gathered instead of returning at the first gap, so the user sees every
        // missing field in one message.
        List<String> emptyFields = new ArrayList<>();
        if (JsonStringUtils.isEmpty(data.getLastName())) {
            emptyFields.add("Фамилия");
        }
        if (JsonStringUtils.isEmpty(data.getFirstName())) {
            emptyFields.add("Имя");
        }
        if (JsonStringUtils.isEmpty(data.getMiddleName())) {
            emptyFields.add("Отчество");
        }
        // Gender and birthday are objects checked only for null, while the text fields go through
        // JsonStringUtils.isEmpty.
        if (data.getGender() == null) {
            emptyFields.add("Пол");
        }
        if (data.getBirthday() == null) {
            emptyFields.add("Дата рождения");
        }
        if (JsonStringUtils.isEmpty(data.getBirthplace())) {
            emptyFields.add("Место рождения");
        }

        // getPassport must return a non-null Passport, because its fields are read directly. Its
        // labels come from string resources, unlike the literal labels above.
        Passport passport = data.getPassport();

        if (JsonStringUtils.isEmpty(passport.getSeries())) {
            emptyFields.add(context.getString(R.string.hint_passport_series));
        }
        if (JsonStringUtils.isEmpty(passport.getNumber())) {
            emptyFields.add(context.getString(R.string.hint_passport_number));
        }
        if (JsonStringUtils.isEmpty(passport.getAuthority())) {
            emptyFields.add(context.getString(R.string.hint_passport_authority));
        }
        if (passport.getIssueDate() == null) {
            emptyFields.add(context.getString(R.string.hint_passport_issue_date));
        }
        if (CollectionUtils.isNotEmpty(emptyFields)) {
            // Labels are joined with comma and space in check order. For example, a missing first
            // name and passport number give "Имя", then the passport-number hint, after the fixed
            // prefix.
            onError("Не заполнены обязательные поля: " + TextUtils.join(", ", emptyFields));
            return false;
        }

        return true;
    }

    @Override
    public void onError(final String message) {
        // Each failed check produces a new Message, which the view shows once through its
        // one-execution command.
        presenter.getViewState().showErrorMessage(new Message(message));
    }
}
