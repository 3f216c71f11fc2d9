/*
 * Checks that an address has every mandatory part. It collects a label for each missing part and
 * reports them together in one onError message, returning false. A null address returns false
 * without calling onError.
 */
package validation;

import android.text.TextUtils;

import app.validation.AbstractValidator;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressValidator extends AbstractValidator {
	public final Address address;

	public AddressValidator(Address address) {
		this.address = address;
	}

	@Override
	public final boolean isValid() {
		Address address = this.address;
		if (address == null) {
			return false;
		}

		List<String> emptyFields = new ArrayList<>();

		// Country, flat and postcode are strings checked with isEmpty, while region, city, street
		// and house are only checked for null.
		if (JsonStringUtils.isEmpty(address.getCountry())) {
			emptyFields.add("Страна");
		}
		if (address.getRegion() == null) {
			emptyFields.add("Регион");
		}
		if (address.getCity() == null) {
			emptyFields.add("Город");
		}
		if (address.getStreet() == null) {
			emptyFields.add("Улица");
		}
		if (address.getHouse() == null) {
			emptyFields.add("Дом");
		}
		if (JsonStringUtils.isEmpty(address.getFlat())) {
			emptyFields.add("Квартира");
		}
		if (JsonStringUtils.isEmpty(address.getPostcode())) {
			emptyFields.add("Индекс");
		}

		if (CollectionUtils.isNotEmpty(emptyFields)) {
			// Labels are joined with a comma and space in check order; e.g. if only city and flat
			// are missing, the message ends with those two labels in that order.
			onError("Не заполнены обязательные поля: " + TextUtils.join(", ", emptyFields));

			return false;
		}

		return true;
	}
}
