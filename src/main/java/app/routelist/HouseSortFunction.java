/*
 * A two-argument function whose behaviour is chosen by kind. Kind 0 compares two HouseService
 * values. Kind 1 combines a g_2 value with a g_2.a_2 element. Every other kind compares two flats.
 * Results are returned as Object, and callers such as HouseComparator rely on the matching kind.
 */
package app.routelist;

import H9.d_2;
import H9.f_2;
import H9.g_2;
import H9.h;

import kotlin.jvm.functions.Function2;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseService;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequestKt;

/**
 * Two-argument function; {@link #kind} selects which one is applied.
 * @see HouseComparator
 */
public final class HouseSortFunction implements Function2 {
    public final int kind;

    public HouseSortFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                return GetHouseServiceListRequestKt.compareServices((HouseService) first, (HouseService) second);
            case 1:
                {
                    // Folds one context element into the accumulated context, keeping the interceptor last.
                    g_2 acc = (g_2) first;
                    g_2.a_2 element = (g_2.a_2) second;
                    g_2 result = element;
                    // rest is the result of calling acc.l with the element's key. When rest is the
                    // very same object as h.a, the element itself is returned. This check is by
                    // reference, not by equals.
                    g_2 rest = acc.l(element.getKey());
                    h empty = h.a;
                    if (rest != empty) {
                        f_2.a_2 interceptorKey = f_2.a_2.a;
                        f_2 interceptor = rest.u(interceptorKey);
                        // When rest yields nothing for the f_2.a_2.a key, the result pairs the
                        // element with rest. Otherwise the value found under that key becomes the
                        // outer first part.
                        if (interceptor == null) {
                            result = new d_2(element, rest);
                        } else {
                            g_2 left = rest.l(interceptorKey);
                            // If removing that key from rest leaves h.a, the value is paired with
                            // the element alone. Otherwise it is paired with a nested pair of the
                            // element and what remains.
                            if (left == empty) {
                                result = new d_2(interceptor, result);
                            } else {
                                result = new d_2(interceptor, new d_2(element, left));
                            }
                        }
                    }
                    return result;
                }
            default:
                return HouseInfo.compareFlats((HouseInfo.Flat) first, (HouseInfo.Flat) second);
        }
    }
}
