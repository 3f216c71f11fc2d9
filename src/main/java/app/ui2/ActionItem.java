/*
 * Mutable holder for a list action. It has a title given as a String or as an int titleRes, an
 * optional subtitle, and an icon given as an int iconRes or a Drawable. It also has a sortOrder.
 * Each constructor fills one combination of these fields and leaves the others null or zero. No
 * constructor sets sortOrder, so it starts at zero until it is assigned directly. equals and
 * hashCode use the same six fields, so changing a field after an item is stored in a hash-based
 * collection breaks lookups.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

public final class ActionItem {
   public String title;
   public int titleRes;
   public String subtitle;
   public int iconRes;
   public Drawable icon;
   /**
    * Takes part in equals and hashCode but no constructor sets it, so items stay ordered alike
    * until it is set.
    */
   public int sortOrder;

   public ActionItem(String title, int iconRes) {
      this.title = title;
      this.iconRes = iconRes;
   }

   public ActionItem(String title, Drawable icon) {
      this.title = title;
      this.icon = icon;
   }

   public ActionItem(int titleRes, int iconRes) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
   }

   public ActionItem(String title, String subtitle, int iconRes) {
      this.title = title;
      this.subtitle = subtitle;
      this.iconRes = iconRes;
   }

   /**
    * Checks run from cheapest to costliest: identity, then null and exact class, then the three
    * int fields, then title and subtitle, then icon.
    */
   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      boolean notEqual = false;
      if (this != other) {
         boolean result = notEqual;
         if (null == other) {
            return result;
         } else if (ActionItem.class != other.getClass()) {
            return result;
         } else {
            ActionItem item = (ActionItem)other;
            if (this.titleRes != item.titleRes) {
               result = notEqual;
               return result;
            } else if (this.iconRes != item.iconRes) {
               result = notEqual;
               return result;
            } else if (this.sortOrder != item.sortOrder) {
               result = notEqual;
               return result;
            } else {
               Object value;
               subtitleChecked: {
                  String otherText;
                  titleChecked: {
                     otherText = item.title;
                     value = this.title;
                     // For title and subtitle, null equals only null; otherwise String.equals
                     // decides.
                     if (value != null) {
                        if (value.equals(otherText)) {
                           break titleChecked;
                        }
                     } else if (otherText == null) {
                        break titleChecked;
                     }

                     result = notEqual;
                     return result;
                  }

                  otherText = item.subtitle;
                  value = this.subtitle;
                  if (value != null) {
                     if (value.equals(otherText)) {
                        break subtitleChecked;
                     }
                  } else if (otherText == null) {
                     break subtitleChecked;
                  }

                  result = notEqual;
                  return result;
               }

               // A non-null own icon decides through Drawable.equals, and a null own icon matches
               // only a null other icon.
               value = item.icon;
               Drawable ownIcon = this.icon;
               if (ownIcon != null) {
                  result = ownIcon.equals(value);
               } else {
                  result = equal;
                  if (value != null) {
                     result = false;
                  }
               }

               return result;
            }
         }
      } else {
         boolean result = equal;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      String text = this.title;
      int titleHash;
      if (text != null) {
         titleHash = text.hashCode();
      } else {
         titleHash = 0;
      }

      int titleResValue = this.titleRes;
      text = this.subtitle;
      int subtitleHash;
      if (text != null) {
         subtitleHash = text.hashCode();
      } else {
         subtitleHash = 0;
      }

      int iconResValue = this.iconRes;
      Drawable drawable = this.icon;
      int iconHash;
      if (drawable != null) {
         iconHash = drawable.hashCode();
      } else {
         iconHash = 0;
      }

      // Uses the usual 31-multiplier chain, with null fields counting as 0 and int overflow
      // wrapping. For example, only iconRes 5 set gives 5*31*31 = 4805.
      return ((((titleHash * 31 + titleResValue) * 31 + subtitleHash) * 31 + iconResValue) * 31 + iconHash) * 31 + this.sortOrder;
   }
}
