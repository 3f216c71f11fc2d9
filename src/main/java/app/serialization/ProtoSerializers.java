/*
 * Gathers callback and Tink serialization implementations in one class. The kind value chosen at
 * construction selects the branch in construct and h; the other methods behave the same for every
 * kind. The Tink-facing methods convert between protobuf bytes and parameter, key or primitive
 * objects: they parse HMAC parameters, serialize AES-GCM or XChaCha20Poly1305 parameters into
 * templates, parse AesSiv keys, and wrap an HMAC key in a primitive. A JSON reader builds a value
 * from an object with a nested rollout object, and static helpers assemble strings.
 */
package app.serialization;

import I7.W_2;
import I7.X_2;

import android.util.JsonReader;

import com.evrevex.mobileagent.io.model.CostStrategyImpl;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.util.Predicate2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import h7.S_2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import moxy.OnDestroyListener;

import r7.A_2;
import r7.I_2;
import r7.L_2;

// Shared implementation of several callbacks; kind selects the variant where one interface has more than one.
public final class ProtoSerializers implements z7.e_2, J7.b_2.a_2, s.b_2.c_2, T1.a_2, c9.m_2, Predicate2,
        ObjectConstructor, com.google.crypto.tink.internal.q_2.a_2, com.google.crypto.tink.internal.c_2.a_2,
        OnDestroyListener, com.google.crypto.tink.internal.s_2.a_2, com.google.crypto.tink.internal.o_2.a_2 {

    /**
     * Set once per instance. construct returns the c variant for 8 and the b variant otherwise. h
     * serializes AES-GCM parameters for 11 and XChaCha20Poly1305 parameters for any other value.
     */
    public final int kind;

    public ProtoSerializers(int kind) {
        this.kind = kind;
    }

    /**
     * Interleaves text and numbers as str, i, str2, i2; for example joinInts(1, "a", 2, "-") gives
     * "a1-2".
     */
    public static String joinInts(int i, String str, int i2, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    /**
     * getCanonicalName returns null for local and anonymous classes, and StringBuilder then
     * appends the text "null".
     */
    public static String appendCanonicalName(Class cls, StringBuilder sb) {
        sb.append(cls.getCanonicalName());
        return sb.toString();
    }

    public static StringBuilder concatToBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder concatThreeToBuilder(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    @Override
    public Object a(Object value) {
        // Delegates to OrderMapper.toSaveDeviceCard for every kind.
        return app.mapping2.OrderMapper.toSaveDeviceCard(value);
    }

    @Override
    public g7.p_2 b(com.google.crypto.tink.internal.w_2 serialization) throws GeneralSecurityException {
        A_2 keyTemplate = serialization.b;
        if (!keyTemplate.G().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseParameters: ".concat(keyTemplate.G()));
        }
        r7.w_2 parseFrom;
        try {
            parseFrom = r7.w_2.I(keyTemplate.H(), com.google.crypto.tink.shaded.protobuf.o_2.a());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
        }
        if (parseFrom.G() != 0) {
            throw new GeneralSecurityException("Parsing HmacParameters failed: unknown Version " + parseFrom.G());
        }
        n7.j_2.a_2 builder = n7.j_2.b();
        // Copies E to a and the nested F message's F to b. The hash type goes to c through table
        // o7.d_2.b and the prefix type to d through o7.d_2.a, the same tables the registry's h
        // uses in the other direction.
        builder.a = parseFrom.E();
        builder.b = parseFrom.F().F();
        r7.u_2 hashType = parseFrom.F().E();
        builder.c = o7.d_2.b.a(hashType);
        I_2 outputPrefixType = keyTemplate.F();
        builder.d = o7.d_2.a.a(outputPrefixType);
        return builder.a();
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        // Fills the builder field by field as names appear. Unknown names are skipped, a repeated
        // name overwrites the earlier value, and missing top-level fields are left for builder.a
        // to handle.
        W_2.a_2 builder = new W_2.a_2();
        reader.beginObject();
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            switch (nextName) {
                case "parameterKey": {
                    String nextString3 = reader.nextString();
                    Objects.requireNonNull(nextString3, "Null parameterKey");
                    builder.b = nextString3;
                    break;
                }
                case "templateVersion":
                    builder.d = reader.nextLong();
                    // Setting the low bit of e marks templateVersion as present, since d holds 0
                    // whether or not it was read.
                    builder.e |= 1;
                    break;
                case "rolloutVariant": {
                    // The nested object is read to its end before the required check. With only
                    // rolloutId present, the missing list is " variantId".
                    reader.beginObject();
                    String str = null;
                    String str2 = null;
                    while (reader.hasNext()) {
                        String nextName2 = reader.nextName();
                        if (nextName2.equals("variantId")) {
                            String nextString = reader.nextString();
                            Objects.requireNonNull(nextString, "Null variantId");
                            str2 = nextString;
                        } else if (nextName2.equals("rolloutId")) {
                            String nextString = reader.nextString();
                            Objects.requireNonNull(nextString, "Null rolloutId");
                            str = nextString;
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    if (str == null || str2 == null) {
                        StringBuilder sb = new StringBuilder();
                        if (str == null) {
                            sb.append(" rolloutId");
                        }
                        if (str2 == null) {
                            sb.append(" variantId");
                        }
                        throw new IllegalStateException(B7.f_2.g("Missing required properties:", sb));
                    }
                    // str holds rolloutId and str2 holds variantId, and X_2 receives them in that
                    // order.
                    builder.a = new X_2(str, str2);
                    break;
                }
                case "parameterValue": {
                    String nextString2 = reader.nextString();
                    Objects.requireNonNull(nextString2, "Null parameterValue");
                    builder.c = nextString2;
                    break;
                }
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.a();
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 8:
                return ConstructorConstructor.c();
            default:
                return ConstructorConstructor.b();
        }
    }

    @Override
    public Object d(Aa.b_2 key) throws GeneralSecurityException {
        // The primitive is built before the BoringCrypto check. If the check fails, the built
        // primitive is dropped and GeneralSecurityException is thrown.
        n7.h hmacKey = (n7.h) key;
        o7.c_2 primitive = new o7.c_2(hmacKey);
        if (!k7.a_2.a_3.ALGORITHM_REQUIRES_BORINGCRYPTO.b()) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        return primitive;
    }

    @Override
    public Object e(z7.t_2 container) {
        // Ignores both kind and the container. It reads ExecutorsRegistrar.b, whereas the
        // registry's e reads field c.
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    @Override
    public void f(p9.a_2.a_3 callback) {
        callback.c("disable");
    }

    @Override
    public Object g(s.b_2.a_2 completer) {
        return androidx.work.c_2.a(completer);
    }

    @Override
    public com.google.crypto.tink.internal.w_2 h(g7.p_2 parameters) throws GeneralSecurityException {
        // The prefix type starts as RAW and stays RAW when the variant equals the d constant. The
        // b constant maps to TINK and c to CRUNCHY, and any other variant, null included, throws.
        I_2 outputPrefixType = I_2.RAW;
        I_2 crunchy = I_2.CRUNCHY;
        I_2 tink = I_2.TINK;
        switch (this.kind) {
            case 11: {
                h7.s_2 aesGcmParameters = (h7.s_2) parameters;
                // Only a 16-byte tag and a 12-byte IV can be expressed, so any other size throws
                // before a builder is created. A 12-byte tag, for example, is rejected with 12 in
                // the message.
                if (aesGcmParameters.c != 16) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d. Currently Tink only supports serialization of AES GCM keys with tag size equal to 16 bytes.", Integer.valueOf(aesGcmParameters.c)));
                }
                int ivSize = aesGcmParameters.b;
                if (ivSize != 12) {
                    throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d. Currently Tink only supports serialization of AES GCM keys with IV size equal to 12 bytes.", Integer.valueOf(ivSize)));
                }
                A_2.a_2 newBuilder = A_2.I();
                newBuilder.m("type.googleapis.com/google.crypto.tink.AesGcmKey");
                com.google.crypto.tink.shaded.protobuf.w_2.a_2 newBuilder2 = r7.m_2.E();
                newBuilder2.j();
                // Only field a of the parameters is written to the inner message; the tag and IV
                // sizes are checked above but not stored.
                r7.m_2.B((r7.m_2) newBuilder2.b, aesGcmParameters.a);
                newBuilder.n(((r7.m_2) newBuilder2.f()).a());
                h7.s_2.b_2 variant = aesGcmParameters.d;
                if (h7.s_2.b_2.b.equals(variant)) {
                    outputPrefixType = tink;
                } else if (h7.s_2.b_2.c.equals(variant)) {
                    outputPrefixType = crunchy;
                } else if (!h7.s_2.b_2.d.equals(variant)) {
                    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
                }
                newBuilder.l(outputPrefixType);
                return com.google.crypto.tink.internal.w_2.a(newBuilder.f());
            }
            default: {
                S_2 xChaCha20Poly1305Parameters = (S_2) parameters;
                A_2.a_2 newBuilder3 = A_2.I();
                newBuilder3.m("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
                // The template value comes from L_2.A() with no fields set here, so the prefix
                // type is the only value taken from the parameters.
                newBuilder3.n(L_2.A().a());
                S_2.a_2 variant2 = xChaCha20Poly1305Parameters.a;
                if (S_2.a_2.b.equals(variant2)) {
                    outputPrefixType = tink;
                } else if (S_2.a_2.c.equals(variant2)) {
                    outputPrefixType = crunchy;
                } else if (!S_2.a_2.d.equals(variant2)) {
                    throw new GeneralSecurityException("Unable to serialize variant: " + variant2);
                }
                newBuilder3.l(outputPrefixType);
                return com.google.crypto.tink.internal.w_2.a(newBuilder3.f());
            }
        }
    }

    @Override
    public Aa.b_2 i(com.google.crypto.tink.internal.v_2 serialization) throws GeneralSecurityException {
        // A URL mismatch throws IllegalArgumentException. Unreadable bytes or a nonzero version
        // throw GeneralSecurityException.
        if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters");
        }
        try {
            r7.p_2 parseFrom = r7.p_2.G(serialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
            if (parseFrom.E() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            l7.d_2.a_2 builder = l7.d_2.b();
            // The size comes from the same value whose bytes become the key, so the two agree. The
            // version error above is not an InvalidProtocolBufferException and passes out
            // unwrapped.
            builder.b(parseFrom.D().size());
            builder.b = l7.e_2.a(serialization.e);
            l7.d_2 build = builder.a();
            l7.a_2.a_3 builder2 = new l7.a_2.a_3();
            builder2.b = null;
            builder2.c = null;
            builder2.a = build;
            builder2.b = new t7.b_2(t7.a_2.a(parseFrom.D().o()));
            builder2.c = serialization.f;
            return builder2.a();
        } catch (InvalidProtocolBufferException unused) {
            throw new GeneralSecurityException("Parsing AesSivKey failed");
        }
    }

    @Override
    public boolean test(Object value) {
        // The cast throws ClassCastException for anything that is not an OrderDevice.
        return CostStrategyImpl.isNotPackage((OrderDevice) value);
    }

    @Override
    public void onDestroy() {
        // Calls moxy.a_2.a on every destroy, whatever the kind.
        moxy.a_2.a();
    }
}
