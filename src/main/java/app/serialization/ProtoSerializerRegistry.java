/*
 * Bundles several unrelated callback implementations into one class. Each is reached through its
 * own interface method, and the kind value fixed at construction picks the branch in e and i; the
 * other methods ignore it. The Tink-facing methods convert between protobuf bytes and parameter or
 * key objects: they parse AesSiv parameters, serialize HMAC parameters into a key template, and
 * parse ChaCha20Poly1305 or AesCmac keys. The JSON reader and the static helpers that build
 * strings, maps and Bundle entries share no state with them.
 */
package app.serialization;

import J6.q0_2;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.appcompat.widget.SearchView;

import com.evrevex.mobileagent.io.model.CostStrategyImpl;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.util.Predicate2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import h7.D_2;

import java.util.Collections;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import r7.A_2;
import r7.I_2;

import ru.rt.webcomponent.WebComponentSDK;

// Shared implementation of several callbacks; kind selects the variant where one interface has more than one.
public final class ProtoSerializerRegistry implements z7.e_2, J7.b_2.a_2,
        SearchView.OnCloseListener, c9.m_2, Predicate2, ObjectConstructor,
        com.google.crypto.tink.internal.c_2.a_2, com.google.crypto.tink.internal.o_2.a_2,
        com.google.crypto.tink.internal.q_2.a_2, WebComponentSDK.Logger {

    /**
     * Set once per instance. In e, 0 and 10 are special and any other value falls back to the
     * sessions registrar. In i, 14 selects ChaCha20Poly1305 and every other value selects AesCmac.
     */
    public final int kind;

    public ProtoSerializerRegistry(int kind) {
        this.kind = kind;
    }

    // The unmodifiable copy is discarded; only the id is used.
    public static K6.e_2 fromMap(HashMap hashMap, int i) {
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new K6.e_2(i);
    }

    /**
     * Appends to the caller's builder, so text already in it stays in front, and the builder keeps
     * the result. For example, a builder holding "a" with "b", "c", "d" returns "abcd".
     */
    public static String appendAndBuild(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; wrapInt(5, "[", "]")
     * holds "[5]".
     */
    public static StringBuilder wrapInt(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    /**
     * The map is mutable and has a single entry keyed by the class, so callers can add more
     * entries before passing it on.
     */
    public static HashMap mapOf(Class cls, q0_2 valueFactory) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, valueFactory);
        return hashMap;
    }

    /**
     * Copying first means later changes to the caller's map do not show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Writes two entries. str maps to str2, and str3 maps to the class's binary name from getName,
     * so a nested class appears with a dollar sign.
     */
    public static void putStringAndClassName(Bundle bundle, String str, String str2, Class cls, String str3) {
        bundle.putString(str, str2);
        bundle.putString(str3, cls.getName());
    }

    @Override
    public g7.p_2 b(com.google.crypto.tink.internal.w_2 serialization) throws GeneralSecurityException {
        // Turns a key template into parameters. The URL must name AesSivKey, the embedded bytes
        // must parse, and the version must be 0. A value from the parsed message and the
        // template's I_2 value from F are then handed to the builder.
        A_2 keyTemplate = serialization.b;
        // A wrong URL raises IllegalArgumentException, an unchecked exception, so a caller that
        // catches only GeneralSecurityException will not stop it.
        if (!keyTemplate.G().equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters: ".concat(keyTemplate.G()));
        }
        r7.q_2 parseFrom;
        try {
            parseFrom = r7.q_2.F(keyTemplate.H(), com.google.crypto.tink.shaded.protobuf.o_2.a());
            // This check sits inside the try, but its exception is not an
            // InvalidProtocolBufferException, so it passes out unwrapped rather than through the
            // handler below.
            if (parseFrom.D() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesSivParameters failed: ", e);
        }
        l7.d_2.a_2 builder = l7.d_2.b();
        builder.b(parseFrom.C());
        builder.b = l7.e_2.a(keyTemplate.F());
        return builder.a();
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        // Reads one JSON object. Unknown names are skipped, and a repeated name overwrites the
        // earlier value.
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            if (nextName.equals("filename")) {
                filename = reader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (nextName.equals("contents")) {
                // Flag value 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                // IllegalArgumentException rather than IOException.
                contents = Base64.decode(reader.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Both fields are required. Each missing name is added to sb after a space, so an object
        // with neither gives " filename contents", and sb goes to B7.f_2.g with the prefix.
        if (filename == null || contents == null) {
            StringBuilder sb = new StringBuilder();
            if (filename == null) {
                sb.append(" filename");
            }
            if (contents == null) {
                sb.append(" contents");
            }
            throw new IllegalStateException(B7.f_2.g("Missing required properties:", sb));
        }
        return new I7.F_2(filename, contents);
    }

    @Override
    public Object construct() {
        // Ignores kind; every instance delegates to ConstructorConstructor.p.
        return ConstructorConstructor.p();
    }

    @Override
    public Object e(z7.t_2 container) {
        // Kind 0 ignores the container and returns the executor held in ExecutorsRegistrar.c. Kind
        // 10 and every other value pass the container to a registrar factory.
        switch (this.kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 10:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override
    public void f(p9.a_2.a_3 callback) {
        // Independent of kind: every call passes the same literal to the callback.
        callback.c("disable");
    }

    @Override
    public com.google.crypto.tink.internal.w_2 h(g7.p_2 parameters) throws GeneralSecurityException {
        // Serializes HMAC parameters under the HmacKey type URL; the cast throws for any other
        // parameter class. Hash type and variant are mapped through fixed tables in o7.d_2, and a
        // value missing from either table throws GeneralSecurityException before the template is
        // built.
        n7.j_2 hmacParameters = (n7.j_2) parameters;
        A_2.a_2 newBuilder = A_2.I();
        newBuilder.m("type.googleapis.com/google.crypto.tink.HmacKey");
        com.google.crypto.tink.shaded.protobuf.w_2.a_2 newBuilder2 = r7.w_2.H();
        com.google.crypto.tink.shaded.protobuf.w_2.a_2 newBuilder3 = r7.x_2.G();
        int tagSize = hmacParameters.b;
        // Every direct write into a builder's b field comes right after a call to j on that
        // builder. Keep that pairing when adding fields.
        newBuilder3.j();
        r7.x_2.C((r7.x_2) newBuilder3.b, tagSize);
        Map<n7.j_2.b_2, r7.u_2> hashTypes = o7.d_2.b.b;
        n7.j_2.b_2 hashType = hmacParameters.d;
        Enum r1 = hashTypes.get(hashType);
        if (r1 == null) {
            throw new GeneralSecurityException("Unable to convert object enum: " + hashType);
        }
        r7.u_2 hashTypeProto = (r7.u_2) r1;
        newBuilder3.j();
        r7.x_2.B((r7.x_2) newBuilder3.b, hashTypeProto);
        // The inner message is finished before it is embedded in the outer one. Then field a of
        // the parameters is written next to it.
        r7.x_2 build = (r7.x_2) newBuilder3.f();
        newBuilder2.j();
        r7.w_2.B((r7.w_2) newBuilder2.b, build);
        newBuilder2.j();
        r7.w_2.C((r7.w_2) newBuilder2.b, hmacParameters.a);
        // The outer message is converted with a() and stored as the template value through n.
        newBuilder.n(((r7.w_2) newBuilder2.f()).a());
        Map<n7.j_2.c_2, I_2> variants = o7.d_2.a.b;
        n7.j_2.c_2 variant = hmacParameters.c;
        Enum r12 = variants.get(variant);
        if (r12 == null) {
            throw new GeneralSecurityException("Unable to convert object enum: " + variant);
        }
        newBuilder.l((I_2) r12);
        return com.google.crypto.tink.internal.w_2.a(newBuilder.f());
    }

    @Override
    public Aa.b_2 i(com.google.crypto.tink.internal.v_2 serialization) throws GeneralSecurityException {
        // Kind 14 accepts only the ChaCha20Poly1305 URL, and any other kind accepts only AesCmac.
        // In both branches a mismatched URL throws IllegalArgumentException, and unreadable bytes
        // or a nonzero version throw GeneralSecurityException.
        switch (this.kind) {
            case 14:
                if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
                }
                try {
                    r7.r_2 parseFrom = r7.r_2.G(serialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (parseFrom.E() == 0) {
                        // Combines the variant derived from serialization.e, the bytes from the
                        // parsed message and serialization.f.
                        return h7.z_2.v(D_2.a(serialization.e), new t7.b_2(t7.a_2.a(parseFrom.D().o())), serialization.f);
                    }
                    // The handler below catches only InvalidProtocolBufferException, so this
                    // message reaches the caller unchanged.
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (InvalidProtocolBufferException unused) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            default:
                if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey");
                }
                try {
                    r7.a_2 parseFrom2 = r7.a_2.I(serialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (parseFrom2.G() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    n7.d_2.a_2 builder = n7.d_2.b();
                    // The size comes from the same value whose bytes become builder2.b below, so
                    // size and bytes always agree.
                    builder.b(parseFrom2.E().size());
                    builder.c(parseFrom2.F().D());
                    builder.c = n7.e_2.a(serialization.e);
                    n7.d_2 build = builder.a();
                    n7.a_2.a_3 builder2 = new n7.a_2.a_3();
                    builder2.b = null;
                    builder2.c = null;
                    builder2.a = build;
                    builder2.b = new t7.b_2(t7.a_2.a(parseFrom2.E().o()));
                    builder2.c = serialization.f;
                    return builder2.a();
                } catch (InvalidProtocolBufferException | IllegalArgumentException unused2) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
        }
    }

    @Override
    public boolean test(Object value) {
        // The cast throws ClassCastException for anything that is not a Service; the answer comes
        // from CostStrategyImpl.isTyped.
        return CostStrategyImpl.isTyped((Service) value);
    }

    @Override
    public void log(String str) {
        // Forwards every message unchanged, whatever the kind.
        WebComponentSDK.Logger.Companion.a(str);
    }

    @Override
    public boolean onClose() {
        // Reads the static field t and then returns false, which leaves SearchView to carry out
        // its default close handling.
        R4.a_2.a_3 t = R4.a_2.t;
        return false;
    }
}
