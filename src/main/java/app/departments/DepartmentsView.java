package app.departments;

import com.evrevex.mobileagent.io.model.Department;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The department search of the contract data (DepartmentsFragment). The picked department and the
 * messages are delivered once; the list and the progress keep their latest state.
 */
@AddToEndSingle
public interface DepartmentsView extends MvpView {
    void showProgress();

    void hideProgress();

    void showSearchResults(String search, List departments);

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void returnDepartment(Department department);
}
