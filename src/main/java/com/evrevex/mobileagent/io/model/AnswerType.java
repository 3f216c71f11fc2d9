/*
 * Fixed set of answer codes, each pairing a numeric id with a text description; getById maps a
 * received number back to its constant.
 */
package com.evrevex.mobileagent.io.model;

public enum AnswerType {

    /**
     * UNDEFINED uses -1, so it cannot collide with the codes 0 through 15.
     */
    UNDEFINED(-1, ""),
    OK(0, ""),
    TIMEOUT(1, "отказ по таймауту"),
    NO_CONNECTION(2, "нет связи с АС МРФ"),
    NOT_FOUND(3, "адрес не найден в справочнике адресов МПЗ"),
    NO(4, "ответ \"нет\" по всем технологиям"),
    UNSPEC(5, "ответ не соответствует спецификации"),
    NOT_POSSIBLE(6, "не удалось определить тех. возможность \"онлайн\""),
    INCORRECT_ADDRESS(7, "адрес проверки тех.возможности не из справочника"),
    INCORRECT_PHONE(8, "телефон проверки тех.возможности не указан"),
    INCORRECT_ADDRESS_AND_PHONE(9, "не указаны ни адрес, ни телефон проверки тех.возможности"),
    CHECK_IS_UNDEFINED(10, "проверка тех.возможности не настроена"),
    OLD_SPECIFICATION(11, "Спецификация ниже 1.8.6 (нет проверки для IPTV)"),
    HOUSE_HAS_PON(12, "Дом подключен по технологии PON/FTTx"),
    HOUSE_HASNOT_PON(13, "Дом не подключен по технологии PON/FTTx"),
    HOUSE_WAS_NOT_FOUND(14, "Дом не найден в справочнике подключений по технологии PON/FTTx"),
    ORDER_IS_BLOCKED(15, "Заявка заблокирована");

    private final int id;
    private final String description;

    AnswerType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns the first constant with a matching id, or
     * null for any id outside -1..15 such as 16, so callers need a null check before using the
     * result.
     */
    public static AnswerType getById(int id) {
        for (AnswerType item : values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

}
