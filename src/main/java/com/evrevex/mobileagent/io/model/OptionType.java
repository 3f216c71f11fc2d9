/*
 * Maps an Option to one of the listed kinds by its runtime class.
 */
package com.evrevex.mobileagent.io.model;

public enum OptionType {
    OPTION, SUBSCRIPTION, PACKAGE, EXTRA, UNKNOWN;

    /**
     * Checks run top to bottom and the first match wins; a null option or any other class gives
     * UNKNOWN.
     */
    public static OptionType getType(Option option) {
        if (option instanceof TariffPackage) return PACKAGE;
        if (option instanceof Subscription) return SUBSCRIPTION;
        if (option instanceof ExtraService) return EXTRA;
        if (option instanceof TariffOption || option instanceof TariffOptionPstn) return OPTION;
        return UNKNOWN;
    }
}
