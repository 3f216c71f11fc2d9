package app.binding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the properties that ObjectFlattener turns into request parameters: the fields marked
 * with {@link FieldName}, under the annotation's name, or the field's own name for "##default".
 */
public final class BeanIntrospector {

    private BeanIntrospector() {
    }

    /** Values that are written as one parameter rather than walked into. */
    public static boolean isSimpleType(Class<?> type) {
        return type.isPrimitive() || type.isEnum() || CharSequence.class.isAssignableFrom(type)
                || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class
                || java.util.Date.class.isAssignableFrom(type);
    }

    /** The marked fields of the object and its superclasses, superclass fields first. */
    public static Map<String, Object> getProperties(Object bean) {
        List<Class<?>> types = new ArrayList<>();
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            types.add(type);
        }
        Collections.reverse(types);
        Map<String, Object> properties = new LinkedHashMap<>();
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                FieldName name = field.getAnnotation(FieldName.class);
                if (name == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                try {
                    properties.put("##default".equals(name.value()) ? field.getName() : name.value(), field.get(bean));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return properties;
    }
}
