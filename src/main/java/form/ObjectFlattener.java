/*
 * toMap walks the source's top-level properties, expanding arrays and iterables by index, and
 * hands each value to flattenInto. flattenInto recurses through values that are not simple types
 * and lets putEntry write each simple leaf as text. The LinkedHashMap keeps entries in visit
 * order, and a later entry with the same name replaces the earlier text in place.
 */
package form;

import app.binding.EnumValueInfo;
import app.binding.BeanIntrospector;
import app.binding.IterableAdapter;
import support.ArgumentChecks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Flattens the properties of an object into name/value entries, nested properties and
 * collection items being addressed as name[key] and name[index].
 */
public final class ObjectFlattener {
   public final Object source;

   public ObjectFlattener(Object source) {
      this.source = source;
   }

   /**
    * A null value adds no entry; an enum writes the value from its constant's EnumValueInfo, and
    * anything else writes its toString.
    */
   public static void putEntry(boolean first, LinkedHashMap<String, String> entries, String name, Object val) {
      if (val != null) {
         String text;
         if (val instanceof Enum) {
            Enum<?> enu = (Enum<?>) val;
            EnumValueInfo info;
            try {
               info = EnumValueInfo.of(enu.getClass().getField(enu.name()));
               // A constant without that annotation fails this check, and the failure names the
               // constant.
               ArgumentChecks.checkArgument(info != null, "enum constant missing @Value or @NullValue annotation: %s", enu);
            } catch (NoSuchFieldException e) {
               // Looks the constant up as a public field by its name, wrapping
               // NoSuchFieldException in a RuntimeException.
               throw new RuntimeException(e);
            }
            text = info.value;
         } else {
            text = val.toString();
         }

         entries.put(name, text);
      }
   }

   public static boolean flattenInto(boolean first, LinkedHashMap<String, String> entries, String name, Object value) {
      // A null or simple value is written under name itself; otherwise each non-null property
      // nests one level, so a property city inside address under client gives
      // client[address][city].
      if (value != null && !BeanIntrospector.isSimpleType(value.getClass())) {
         for (Map.Entry<String, Object> entry : BeanIntrospector.getProperties(value).entrySet()) {
            Object curValue = entry.getValue();
            if (curValue != null) {
               String key = entry.getKey();
               Class curValueType = curValue.getClass();
               // Collections and arrays get an extra index level, so tags holding two strings
               // under item gives item[tags][0] and item[tags][1].
               if (!(curValue instanceof Iterable) && !curValueType.isArray()) {
                  String curName = name + "[" + key + "]";
                  if (BeanIntrospector.isSimpleType(curValue.getClass())) {
                     putEntry(first, entries, curName, curValue);
                     continue;
                  }
                  first = flattenInto(first, entries, curName, curValue);
                  continue;
               }
               String curName = name + "[" + key + "]";
               int i = 0;
               // Null items still take an index while putEntry writes nothing for them, so [a,
               // null, b] gives entries [0] and [2] only.
               for (Object item : IterableAdapter.asIterable(curValue)) {
                  if (item != null && !BeanIntrospector.isSimpleType(item.getClass())) {
                     first = flattenInto(first, entries, curName + "[" + i + "]", item);
                  } else {
                     putEntry(first, entries, curName + "[" + i + "]", item);
                  }
                  i++;
               }
            }
         }
         return first;
      }
      putEntry(first, entries, name, value);
      return first;
   }

   /**
    * Top-level names have no brackets: a simple property phone gives phone, and a list lines gives
    * lines[0], lines[1] and so on.
    */
   public final LinkedHashMap<String, String> toMap() {
      LinkedHashMap<String, String> s = new LinkedHashMap<>();
      boolean first = true;
      for (Map.Entry<String, Object> entry : BeanIntrospector.getProperties(this.source).entrySet()) {
         Object curValue = entry.getValue();
         // Null top-level properties are skipped before any name is built.
         if (curValue != null) {
            String curName = entry.getKey();
            Class curValueType = curValue.getClass();
            if (!(curValue instanceof Iterable) && !curValueType.isArray()) {
               first = flattenInto(first, s, curName, curValue);
               continue;
            }
            int i = 0;
            for (Object item : IterableAdapter.asIterable(curValue)) {
               // Every item goes to flattenInto, including null or simple ones, which it passes
               // straight to putEntry.
               first = flattenInto(first, s, curName + "[" + i + "]", item);
               i++;
            }
         }
      }

      return s;
   }
}
