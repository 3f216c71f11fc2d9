package app.contactdata;

import android.text.TextUtils;

import app.validation.AbstractValidator;
import app.validation.EmailPatterns;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataPresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact data check that ContactDataPresenter's load adds to its validator group: last name,
 * first name and mobile phone are needed (the subscriber tab counts the contact data filled only
 * with all three), and an email, when typed, must be an address (EmailPatterns).
 */
public final class BooleanCheckListener extends AbstractValidator {

    public final ContactDataPresenter presenter;
    public final Subscriber subscriber;

    public BooleanCheckListener(ContactDataPresenter presenter, Subscriber subscriber) {
        this.presenter = presenter;
        this.subscriber = subscriber;
    }

    @Override
    public boolean isValid() {
        List<String> missing = new ArrayList<>();
        if (JsonStringUtils.isEmpty(subscriber.getLastName())) {
            missing.add("Фамилия");
        }
        if (JsonStringUtils.isEmpty(subscriber.getFirstName())) {
            missing.add("Имя");
        }
        if (JsonStringUtils.isEmpty(subscriber.getPhone())) {
            missing.add("Мобильный телефон");
        }
        if (!missing.isEmpty()) {
            onError("Не заполнены обязательные поля: " + TextUtils.join(", ", missing));
            return false;
        }
        String email = subscriber.getEmail();
        if (!JsonStringUtils.isEmpty(email) && !EmailPatterns.EMAIL_PATTERN.matcher(email).matches()) {
            onError("Неверный формат электронной почты");
            return false;
        }
        return true;
    }

    @Override
    public void onError(String errorMsg) {
        presenter.getViewState().showErrorMessage(new Message(errorMsg));
    }
}
