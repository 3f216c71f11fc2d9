/*
 * Groups small static string, map and arithmetic helpers with several interface callbacks that
 * share no state. The longest callback, i, turns a serialized AES-GCM-SIV key record into a key
 * object after checking its type URL and version. The other callbacks each do a single delegation
 * or return a constant.
 */
package app.internal;

import I7.f0_2;

import androidx.appcompat.widget.SearchView;

import c9.m_2;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.util.Predicate2;
import com.google.android.gms.internal.measurement.U0_2;
import com.google.crypto.tink.internal.s_2;
import com.google.crypto.tink.internal.v_2;
import com.google.crypto.tink.shaded.protobuf.z_2;
import com.google.firebase.datatransport.TransportRegistrar;

import h7.u_2;
import h7.x_2;
import h7.y_2;

import java.util.Collections;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import r7.n_2;

import s7.o_2;

import z7.t_2;

import equipment.orders.EquipmentOrdersFragment;

public final class AppHelper implements U6.e_2, V5.g_2, SearchView.OnCloseListener, z7.e_2, m_2, Predicate2, com.google.crypto.tink.internal.c_2.a_2, s_2.a_2 {

    /**
     * Returns (x1 - x2) * y1 + y2; for example lerp(5, 3, 2, 1) gives 2 * 2 + 1 = 5.
     */
    public static float lerp(float x1, float x2, float y1, float y2) {
        return (x1 - x2) * y1 + y2;
    }

    public static U0_2 doubled(U0_2 list) {
        // Passes twice the current size to J0, so size 4 gives 8; a size above Integer.MAX_VALUE /
        // 2 overflows to a negative value.
        int size = list.size();
        return list.J0(size + size);
    }

    public static String concat(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }

    public static String concatBuilder(String prefix, StringBuilder sb) {
        // Appends the builder's contents at call time; the builder itself is not changed.
        return new StringBuilder(prefix).append((Object) sb).toString();
    }

    /**
     * Mutates the caller's builder and also returns its whole text, not just the two appended
     * parts.
     */
    public static String appendPair(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static HashMap singletonMap(Class key, K6.e_2 value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }


    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void unmodifiableCopy(HashMap base) {
        Collections.unmodifiableMap(new HashMap<>(base));
    }

    @Override
    public Object apply(Object object) {
        f0_2 location = (f0_2) object;
        // Encodes the string produced for the argument as UTF-8 bytes.
        return J7.b_2.a.a(location).getBytes(Charset.forName("UTF-8"));
    }


    @Override
    public Aa.b_2 i(v_2 serialized) throws GeneralSecurityException {
        // A wrong type URL raises IllegalArgumentException, while a parse failure or bad version
        // raises GeneralSecurityException, so callers see two exception types.
        if (!serialized.a.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivProtoSerialization.parseKey");
        } else {
            n_2 proto;
            try {
                proto = n_2.G(serialized.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
            } catch (z_2 error) {
                throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
            }

            // Only version 0 records are accepted; any other version is rejected before any key
            // object is built.
            if (proto.E() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } else {
                x_2.a_2 keyDataBuilder = x_2.b();
                // The key size comes from the stored key bytes, so a 32-byte key records size 32.
                keyDataBuilder.b(proto.D().size());
                // The output prefix setting is taken from the serialized record, not from the
                // proto.
                keyDataBuilder.b = y_2.a(serialized.e);
                x_2 keyData = keyDataBuilder.a();
                u_2.a_2 keyBuilder = new u_2.a_2();

                // Both builder fields are cleared before use and then set from the raw key bytes
                // and the serialized id.
                keyBuilder.b = null;
                keyBuilder.c = null;
                keyBuilder.a = keyData;

                byte[] rawKeyBytes = proto.D().o();
                keyBuilder.b = new t7.b_2(t7.a_2.a(rawKeyBytes));
                keyBuilder.c = serialized.f;

                return keyBuilder.a();
            }
        }
    }


    @Override
    public boolean test(Object object) {
        return TechCapabilityData.isHouseIdPresent((ServiceInfo) object);
    }


    @Override
    public boolean onClose() {
        // Returns false, which lets SearchView clear and collapse as usual.
        EquipmentOrdersFragment.Companion companion = EquipmentOrdersFragment.Companion;
        return false;
    }


    @Override
    public Object d(Aa.b_2 key) throws GeneralSecurityException {
        n7.a_2 aesKey = (n7.a_2) key;
        return new o_2(aesKey);
    }


    @Override
    public Object e(t_2 context) {
        // Delegates component creation to TransportRegistrar.b with the given context.
        return TransportRegistrar.b(context);
    }


    @Override
    public void f(p9.a_2.a_3 action) {
        // Sends the action the "disable" value.
        action.c("disable");
    }


    @Override
    public void onFailure(Exception exception) {
    }
}
