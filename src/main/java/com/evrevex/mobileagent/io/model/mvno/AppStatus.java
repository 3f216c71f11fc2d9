/*
 * Maps integer status codes to fixed constants, each carrying a Russian-language description;
 * getById turns a raw code back into its constant.
 */
package com.evrevex.mobileagent.io.model.mvno;

public enum AppStatus {

    STATUS_100(100, "не готов"),
    STATUS_101(101, "ошибка"),
    STATUS_102(102, "ожидает отправки в АСР"),
    STATUS_103(103, "ошибка АСР"),
    STATUS_104(104, "одобрено АСР"),
    STATUS_105(105, "установлен статус Одобрено АСР"),
    STATUS_106(106, "ожидает отправки в АСР (для юр. лиц)"),
    STATUS_112(112, "ожидает ответа от АСР");

    private final int id;

    private final String description;

    private AppStatus(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Scans the eight constants in declaration order. A code with no constant, such as 107,
     * returns null rather than throwing, so callers must handle null.
     */
    public static AppStatus getById(int id) {
        for (AppStatus status : values()) {
            if (status.getId() == id) {
                return status;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

}
