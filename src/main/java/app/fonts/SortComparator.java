/*
 * Orders objects by a rule chosen with kind: device conditions by id, payment systems by
 * PaymentSystem.compare, or byte arrays by length and then content.
 */
package app.fonts;

import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.PaymentSystem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.kind) {
            // Kind 2 and every kind other than 0 and 1 sort DeviceCondition ids ascending;
            // Integer.compare avoids the overflow a subtraction could give.
            default: {
                final DeviceCondition deviceCondition3 = (DeviceCondition)o;
                final DeviceCondition deviceCondition4 = (DeviceCondition)o2;
                return Integer.compare(deviceCondition3.getId(), deviceCondition4.getId());
            }
            case 2: {
                final DeviceCondition deviceCondition = (DeviceCondition)o;
                final DeviceCondition deviceCondition2 = (DeviceCondition)o2;
                return Integer.compare(deviceCondition.getId(), deviceCondition2.getId());
            }
            case 1: {
                final PaymentSystem paymentSystem = (PaymentSystem)o;
                final PaymentSystem paymentSystem2 = (PaymentSystem)o2;
                return PaymentSystem.compare(paymentSystem, paymentSystem2);
            }
            case 0: {
                final byte[] array = (byte[])o;
                final byte[] array2 = (byte[])o2;
                // Shorter arrays sort first, so {1,2} precedes {1,2,0} whatever the contents;
                // equal lengths fall through to a byte-by-byte scan.
                if (array.length != array2.length) {
                    return array.length - array2.length;
                }
                for (int i = 0; i < array.length; ++i) {
                    if (array[i] != array2[i]) {
                        // Bytes compare as signed values: (byte)0x80 is -128, so {(byte)0x80}
                        // against {0x7F} gives -255 and sorts first.
                        return array[i] - array2[i];
                    }
                }
                return 0;
            }
        }
    }
}
