package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;

import java.util.List;

/** Photos and documents uploaded for a house or one of its entrances (table house_documents). */
public interface HouseDocumentDao {
    void deleteByHouseId(long houseId);

    List<HouseDocument> getByHouseId(long houseId);

    long insertAndGetId(HouseDocument document);

    void deleteById(long id);

    List getByEntrance(int houseId, long houseEntrance);

    void deleteByEntrance(int houseId, long houseEntrance);
}
