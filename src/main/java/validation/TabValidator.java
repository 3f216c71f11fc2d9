/*
 * Serves as the base validator for a tab model: a subclass finds the problems in the tab. isValid
 * passes only the first problem's message to onError and then fails. No problems means the tab is
 * valid.
 */
package validation;

import app.validation.AbstractValidator;
import app.validation.ValidationException;

import com.evrevex.mobileagent.io.model.mvno.TabModel;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.List;

public abstract class TabValidator extends AbstractValidator {
	public final TabModel tab;

	public TabValidator(TabModel tab) {
		this.tab = tab;
	}

	@Override
	public final boolean isValid() {
		List<ValidationException> problems = findProblems(tab);

		if (CollectionUtils.isNotEmpty(problems)) {
			String errorMessage = problems.get(0).message;
			// A first problem with a null message still fails validation, but without calling
			// onError.
			if (errorMessage != null) {
				onError(errorMessage);
			}

			return false;
		}

		return true;
	}

	/**
	 * Subclasses return every problem they find; only the first one's message is reported.
	 */
	public abstract List<ValidationException> findProblems(TabModel tab);
}
