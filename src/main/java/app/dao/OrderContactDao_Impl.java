package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.model.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * The OfflineOrderDao of AppDatabase_Impl: an offline order lives in orders_offline, its address,
 * contact info, products and MVNO info in the four child tables keyed by order_id.
 */
public final class OrderContactDao_Impl extends OfflineOrderDao {
    public final AppDatabase_Impl __db;
    /**
     * Inserts orders_offline rows; an id of 0 lets SQLite pick the next one.
     */
    public final EntityInsertAdapter<Order> insertAdapter;
    public final EntityInsertAdapter<Address> addressAdapter;
    public final EntityInsertAdapter<ContactInfo> contactInfoAdapter;
    public final EntityInsertAdapter<Product> productAdapter;
    public final OrderRawInsertAdapter mvnoInfoAdapter;

    public OrderContactDao_Impl(final AppDatabase_Impl appDatabase_Impl) {
        this.__db = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter<Order>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `orders_offline` (`id`,`wish_time_start`,`wish_time_end`,`created`,`comment`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Order order) {
                statement.bindLong(1, order.getId());
                statement.bindLong(2, order.getWishTimeStart());
                statement.bindLong(3, order.getWishTimeEnd());
                statement.bindLong(4, order.getCreated());
                bindText(statement, 5, order.getComment());
            }
        };
        this.addressAdapter = new EntityInsertAdapter<Address>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `order_address` (`id`,`order_id`,`region`,`city_id`,`city_name`,`street_id`,`street_name`,`house_id`,`house`,`flat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Address address) {
                statement.bindLong(1, address.getId());
                statement.bindLong(2, address.getOrderId());
                statement.bindText(3, address.getRegion());
                statement.bindLong(4, address.getCityId());
                bindText(statement, 5, address.getCityName());
                statement.bindLong(6, address.getStreetId());
                bindText(statement, 7, address.getStreetName());
                statement.bindLong(8, address.getHouseId());
                statement.bindText(9, address.getHouse());
                statement.bindText(10, address.getFlat());
            }
        };
        this.contactInfoAdapter = new EntityInsertAdapter<ContactInfo>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `order_contact_info` (`id`,`order_id`,`first_name`,`last_name`,`middle_name`,`phone`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ContactInfo contactInfo) {
                statement.bindLong(1, contactInfo.getId());
                statement.bindLong(2, contactInfo.getOrderId());
                bindText(statement, 3, contactInfo.getFirstName());
                bindText(statement, 4, contactInfo.getLastName());
                bindText(statement, 5, contactInfo.getMiddleName());
                bindText(statement, 6, contactInfo.getPhone());
            }
        };
        this.productAdapter = new EntityInsertAdapter<Product>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `order_products` (`id`,`order_id`,`service_id`,`tech_id`,`type_product`,`type_tariff`,`asr_tariff_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Product product) {
                statement.bindLong(1, product.getId());
                statement.bindLong(2, product.getOrderId());
                statement.bindLong(3, product.getServiceId());
                statement.bindLong(4, product.getTechId());
                bindLong(statement, 5, product.getTypeProduct());
                bindLong(statement, 6, product.getTypeTariff());
                bindText(statement, 7, product.getAsrTariffId());
            }
        };
        // Type 1 makes the adapter bind order_mvno_info rows.
        this.mvnoInfoAdapter = new OrderRawInsertAdapter(1);
    }

    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    static void bindLong(SQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    @Override
    public final List<OrderOffline> getOrders() {
        return DBUtil.performBlocking(this.__db, true, true, this::readOrders);
    }

    @Override
    public final OrderOffline getOrder(final long id) {
        return (OrderOffline) DBUtil.performBlocking(this.__db, true, true, new OrderOfflineQuery(this, id));
    }

    @Override
    public final long insertOrder(final Order order) {
        return DBUtil.performBlocking(this.__db, false, true, connection -> this.insertAdapter.insertAndReturnId(connection, order));
    }

    @Override
    public final void deleteOrder(final long id) {
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            deleteOrderOn(connection, id);
            return null;
        });
    }

    /**
     * Stores each order with its address, contact info, products and MVNO info in one transaction.
     */
    @Override
    public final void insertOrders(final ArrayList<OrderOffline> orders) {
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            for (OrderOffline order : orders) {
                this.insertAdapter.insert(connection, order.getOrder());
                this.addressAdapter.insert(connection, order.getAddress());
                this.contactInfoAdapter.insert(connection, order.getContactInfo());
                this.productAdapter.insert(connection, order.getProducts());
                if (order.getMvnoInfo() != null) {
                    this.mvnoInfoAdapter.insert(connection, order.getMvnoInfo());
                }
            }
            return null;
        });
    }

    @Override
    public final void saveAddress(final Address address) {
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            this.addressAdapter.insert(connection, address);
            return null;
        });
    }

    @Override
    public final void saveContactInfo(final ContactInfo contactInfo) {
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            this.contactInfoAdapter.insert(connection, contactInfo);
            return null;
        });
    }

    @Override
    public final void saveMvnoInfo(final MvnoInfo mvnoInfo) {
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            this.mvnoInfoAdapter.insert(connection, mvnoInfo);
            return null;
        });
    }

    public final List<OrderOffline> readOrders(SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT * FROM orders_offline");
        ArrayList orders;
        try {
           int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
           int wishTimeStartColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wish_time_start");
           int wishTimeEndColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wish_time_end");
           int createdColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created");
           int commentColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "comment");
           LongSparseArray<Address> addresses = new LongSparseArray<>();
           LongSparseArray<ContactInfo> contacts = new LongSparseArray<>();
           LongSparseArray<ArrayList<Product>> products = new LongSparseArray<>();
           LongSparseArray<MvnoInfo> mvnoInfos = new LongSparseArray<>();

           // First pass: every order id becomes a key in the four maps. Products get an empty
           // list so each order has a non-null list. Duplicate ids keep the first list.
           while (statement.step()) {
              addresses.put(statement.getLong(columnIndex), null);
              contacts.put(statement.getLong(columnIndex), null);
              long id = statement.getLong(columnIndex);
              if (!products.containsKey(id)) {
                 products.put(id, new ArrayList<>());
              }
              mvnoInfos.put(statement.getLong(columnIndex), null);
           }

           // Rewinds the statement so the second pass rereads the same rows after the related
           // rows are loaded.
           statement.reset();
           // The loaders fill the maps in place, keyed by the order ids collected above.
           this.loadAddresses(db, addresses);
           this.loadContactInfos(db, contacts);
           this.loadProducts(db, products);
           this.loadMvnoInfos(db, mvnoInfos);
           orders = new ArrayList<>();

           while (statement.step()) {
              Order order = new Order(statement.getLong(columnIndex), statement.getLong(wishTimeStartColumnIndex), statement.getLong(wishTimeEndColumnIndex), statement.getLong(createdColumnIndex), statement.isNull(commentColumnIndex) ? null : statement.getText(commentColumnIndex));
              // Each lookup returns whatever the loaders left for this id. Before loading that
              // was null, or an empty list for products.
              Address address = addresses.get(statement.getLong(columnIndex));
              ContactInfo contactInfo = contacts.get(statement.getLong(columnIndex));
              ArrayList<Product> productList = products.get(statement.getLong(columnIndex));
              MvnoInfo mvnoInfo = mvnoInfos.get(statement.getLong(columnIndex));
              orders.add(new OrderOffline(order, address, contactInfo, productList, mvnoInfo));
           }
        } finally {
           statement.close();
        }

        return orders;
    }

    public static void deleteOrderOn(SQLiteConnection connection, long orderId) {
        // The statement is closed in finally, so it is released even when binding or the
        // delete throws.
        SQLiteStatement sqlStatementPrepare = connection.prepare("DELETE FROM orders_offline WHERE id = ?");
        try {
            sqlStatementPrepare.bindLong(1, orderId);
            // step() runs the DELETE; its result is ignored, and an id with no row deletes
            // nothing without error.
            sqlStatementPrepare.step();
        } finally {
            sqlStatementPrepare.close();
        }
    }

    /**
     * Runs sql with the map's keys bound as the order ids of its IN list.
     */
    private static SQLiteStatement prepareForKeys(SQLiteConnection connection, String table, LongSparseArray<?> map) {
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(table).append("` WHERE `order_id` IN (");
        for (int i = 0; i < map.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        SQLiteStatement statement = connection.prepare(sql.append(")").toString());
        for (int i = 0; i < map.size(); i++) {
            statement.bindLong(i + 1, map.keyAt(i));
        }
        return statement;
    }

    public final void loadAddresses(SQLiteConnection connection, LongSparseArray<Address> map) {
        if (map.isEmpty()) {
            return;
        }
        SQLiteStatement statement = prepareForKeys(connection, "order_address", map);
        try {
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int orderId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_id");
            int region = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "region");
            int cityId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "city_id");
            int cityName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "city_name");
            int streetId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "street_id");
            int streetName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "street_name");
            int houseId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "house_id");
            int house = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "house");
            int flat = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flat");
            while (statement.step()) {
                map.put(statement.getLong(orderId), new Address(statement.getLong(id), statement.getLong(orderId),
                        statement.getText(region), statement.getLong(cityId),
                        statement.isNull(cityName) ? null : statement.getText(cityName), statement.getLong(streetId),
                        statement.isNull(streetName) ? null : statement.getText(streetName), statement.getLong(houseId),
                        statement.getText(house), statement.getText(flat)));
            }
        } finally {
            statement.close();
        }
    }

    public final void loadContactInfos(SQLiteConnection connection, LongSparseArray<ContactInfo> map) {
        if (map.isEmpty()) {
            return;
        }
        SQLiteStatement statement = prepareForKeys(connection, "order_contact_info", map);
        try {
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int orderId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_id");
            int firstName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "first_name");
            int lastName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_name");
            int middleName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "middle_name");
            int phone = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "phone");
            while (statement.step()) {
                map.put(statement.getLong(orderId), new ContactInfo(statement.getLong(id), statement.getLong(orderId),
                        statement.isNull(firstName) ? null : statement.getText(firstName),
                        statement.isNull(lastName) ? null : statement.getText(lastName),
                        statement.isNull(middleName) ? null : statement.getText(middleName),
                        statement.isNull(phone) ? null : statement.getText(phone)));
            }
        } finally {
            statement.close();
        }
    }

    public final void loadProducts(SQLiteConnection connection, LongSparseArray<ArrayList<Product>> map) {
        if (map.isEmpty()) {
            return;
        }
        SQLiteStatement statement = prepareForKeys(connection, "order_products", map);
        try {
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int orderId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_id");
            int serviceId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "service_id");
            int techId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tech_id");
            int typeProduct = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type_product");
            int typeTariff = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type_tariff");
            int asrTariffId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "asr_tariff_id");
            while (statement.step()) {
                ArrayList<Product> products = map.get(statement.getLong(orderId));
                if (products != null) {
                    products.add(new Product(statement.getLong(id), statement.getLong(orderId),
                            (int) statement.getLong(serviceId), (int) statement.getLong(techId),
                            statement.isNull(typeProduct) ? null : (int) statement.getLong(typeProduct),
                            statement.isNull(typeTariff) ? null : (int) statement.getLong(typeTariff),
                            statement.isNull(asrTariffId) ? null : statement.getText(asrTariffId)));
                }
            }
        } finally {
            statement.close();
        }
    }

    public final void loadMvnoInfos(SQLiteConnection connection, LongSparseArray<MvnoInfo> map) {
        if (map.isEmpty()) {
            return;
        }
        SQLiteStatement statement = prepareForKeys(connection, "order_mvno_info", map);
        try {
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int orderId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_id");
            int serviceId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "service_id");
            while (statement.step()) {
                map.put(statement.getLong(orderId), new MvnoInfo(statement.getLong(id), statement.getLong(orderId),
                        (int) statement.getLong(serviceId)));
            }
        } finally {
            statement.close();
        }
    }
}
