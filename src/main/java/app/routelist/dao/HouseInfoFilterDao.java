package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

import java.util.ArrayList;
import java.util.List;

/** The flat filter saved for each house (table house_info_filter), as JSON. */
public abstract class HouseInfoFilterDao {
    public abstract List<Long> getRowIds(List<? extends HouseInfoFilterEntity> filters);

    public abstract void update(Object filter);

    public abstract void updateAll(ArrayList filters);

    public abstract void deleteByHouseId(long houseId);

    public abstract HouseInfoFilterEntity getByHouseId(long houseId);

    public abstract long insertAndGetId(HouseInfoFilterEntity filter);
}
