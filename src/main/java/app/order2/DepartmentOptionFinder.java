/*
 * Bolts continuation that filters the previous task's result by an id, in one of two modes picked
 * by kind. Kind 0 treats the result as departments and returns every match in a new list. Any
 * other kind treats the result as options and returns the first match, or null.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Функция поиска опции
 */
public final class DepartmentOptionFinder implements bolts.Continuation {
    public final int kind;
    public final String departmentId;

    public DepartmentOptionFinder(String departmentId, int kind) {
        this.kind = kind;
        this.departmentId = departmentId;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.kind) {
            case 0:
                List<Department> departments = (List<Department>) task.getResult();
                ArrayList<Department> result = new ArrayList<>();

                String departmentId = this.departmentId;

                // A null id gives an empty list rather than null. When several departments have
                // that id, all of them are kept, in input order.
                if (departmentId != null && CollectionUtils.isNotEmpty(departments)) {
                    for (Department department : departments) {
                        String id = department.getId();
                        if (departmentId.equals(id)) {
                            result.add(department);
                        }
                    }
                }

                return result;
            default:
                Iterable<Option> options = (Iterable<Option>) task.getResult();
                // A null options result, or no option with the id, ends in null. The first
                // matching option wins.
                if (options != null) {
                    for (Option option : options) {
                        if (ObjectUtils.equalsSafe(
                                this.departmentId, option.getId()
                        )) {
                            return option;
                        }
                    }
                }
                return null;
        }
    }
}
