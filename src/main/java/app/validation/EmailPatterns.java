/*
 * Holds the e-mail pattern: 1 to 256 local-part characters, then @, a first domain label and one
 * or more dot labels. Latin and Cyrillic letters and digits are accepted throughout.
 */
package app.validation;

import java.util.regex.Pattern;

public final class EmailPatterns {
    public static final Pattern EMAIL_PATTERN;

    static {
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        EMAIL_PATTERN = Pattern.compile("[a-zA-Zа-яА-ЯёЁ0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Zа-яА-ЯёЁ0-9][a-zA-Zа-яА-ЯёЁ0-9\\-]{0,64}(\\.[a-zA-Zа-яА-ЯёЁ0-9][a-zA-Zа-яА-ЯёЁ0-9\\-]{0,25})+");
    }
}
