package app.binding;

import java.lang.reflect.Field;

/**
 * The text an enum constant is sent as: the {@link FieldName} on the constant's field, or null
 * when the constant has none.
 */
public final class EnumValueInfo {
    public final String value;

    public EnumValueInfo(String value) {
        this.value = value;
    }

    public static EnumValueInfo of(Field field) {
        FieldName name = field.getAnnotation(FieldName.class);
        if (name == null) return null;
        return new EnumValueInfo("##default".equals(name.value()) ? field.getName() : name.value());
    }
}
