/*
 * Comparator whose kind picks one ordering, each with its own element type, so one instance must
 * only compare objects of that type.
 */
package app.comments;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.routelist.Comment;

import java.io.File;
import java.util.Comparator;

import moxy.MvpDelegate;
import moxy.presenter.PresenterField;

// Holds several unrelated orderings, selected by kind
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return CommentsLoadCallback.newestFirst((Comment) obj, (Comment) obj2);
            case 1:
                File file = (File) obj;
                // Arguments are swapped for a newest-first order: files modified at 5 and at 9
                // give compare(9, 5) = 1, so the older file sorts after.
                return Long.compare(((File) obj2).lastModified(), file.lastModified());
            case 2:
                TariffPackage tariffPackage = (TariffPackage) obj;
                TariffPackage tariffPackage2 = (TariffPackage) obj2;
                // Subtracting ordinals cannot overflow because ordinals are small non-negative
                // ints; packages sort in enum declaration order.
                return tariffPackage.getType().ordinal() - tariffPackage2.getType().ordinal();
            case 3:
                Guarantee guarantee = (Guarantee) obj;
                Guarantee guarantee2 = (Guarantee) obj2;
                String name = guarantee.getName();
                String name2 = guarantee2.getName();
                return String.CASE_INSENSITIVE_ORDER.compare(name, name2);
            default:
                // Tags are compared with compareTo, so case matters here, unlike kind 3.
                return ((PresenterField) obj).getTag(null).compareTo(((PresenterField) obj2).getTag(null));
        }
    }
}
