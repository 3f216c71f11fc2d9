/*
 * Runs after a house-info task finishes: it stores the loaded house in the shared holder, then
 * starts a comments load for either the whole house group or one flat, and returns that task so
 * the chain continues with the comment list.
 */
package app.order;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.util.PluralUtils;

import java.util.ArrayList;

import app.holder.ResultHolder;

public final class FlatInfoLoader implements Continuation {

    public final FlatInfoPresenter presenter;
    public final ResultHolder houseInfoHolder;
    public final boolean onlyMy;

    public FlatInfoLoader(FlatInfoPresenter presenter, ResultHolder houseInfoHolder, boolean onlyMy) {
        this.presenter = presenter;
        this.houseInfoHolder = houseInfoHolder;
        this.onlyMy = onlyMy;
    }

    @Override
    public final Object then(Task task) {
        FlatInfoPresenter p = presenter;
        HouseInfo houseInfo = (HouseInfo) task.getResult();
        // The holder is filled before branching, so it holds the house even when the empty-list
        // path is taken.
        houseInfoHolder.value = houseInfo;

        // The interactors take an exclude flag, so onlyMy is inverted: onlyMy false asks them to
        // exclude own comments.
        boolean excludeOwn = !onlyMy;
        boolean isGroup = p.houseGroupId != null;
        String houseId = p.houseId;

        // A house group loads by house id only; otherwise the flat must be known.
        if (isGroup) {
            return p.commentsInteractor.getHouseComments(houseId, excludeOwn);
        }

        HouseInfo.Flat flat = houseInfo.getFlatByNumber(p.flatNumber);
        if (flat != null && flat.getId() != null) {
            long houseIdLong = PluralUtils.parseLong(houseId);
            return p.commentsInteractor.getFlatComments(excludeOwn, houseIdLong, flat.getId(), p.flatNumber);
        }

        // A flat that is missing or has no id yields an already finished task with an empty list
        // instead of a failure.
        return Task.forResult(new ArrayList());
    }
}
