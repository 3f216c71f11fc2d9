/*
 * Bundles unrelated callbacks and static helpers behind four interfaces, and the keyType field
 * steers only h. h checks an AES-EAX or KMS-envelope key format, builds the matching key proto,
 * picks an output prefix and wraps the finished template with w_2.a. The static helpers build
 * strings, raise a null-parameter exception, log an exception message, run a migration step on a
 * wrapped connection, and dispatch a named call on an object scope. accept, create and test each
 * act in one step without reading keyType.
 */
package app.crypto.keys;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.internal.AppHelper;
import app.messages.FunctionRegistry;
import app.serialization.SerializationAdapter;

import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.util.Predicate2;
import com.google.android.gms.internal.measurement.I5_2;
import com.google.android.gms.internal.measurement.J2_2;
import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.crypto.tink.internal.q_2;
import com.google.crypto.tink.internal.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;
import com.google.firebase.datatransport.TransportRegistrar;
import com.huawei.hms.support.log.HMSLog;

import aead.AesEaxKeyFormat;
import aead.KmsEnvelopeAeadKeyFormat;
import aead.KmsKeyTemplate;
import components.ComponentFactory;
import components.TransportContext;
import crypto.KeyFormat;
import db.migration.MigrationStep;
import driver.WrappedConnection;
import proto.AesEaxKeyProto;
import proto.AesEaxParams;
import proto.KeyTemplateProto;
import proto.KmsEnvelopeAeadKeyProto;
import proto.OutputPrefixType;
import reactive.ErrorConsumer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import sqlite.Connection;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

public final class AeadKeyManager implements ErrorConsumer, ComponentFactory, Predicate2, q_2.a_2 {

    /**
     * Any value is accepted: h treats 12 as the AES-EAX branch and every other value, such as 0,
     * as the KMS-envelope branch.
     */
    public AeadKeyManager(int i) {
        this.keyType = i;
    }

    /**
     * A null connection fails the not-null check. A connection that is not a WrappedConnection is
     * skipped without error, so the step only ever receives a wrapped database.
     */
    public static final void bindWrappedConnection(MigrationStep migrationStep, Connection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        if (connection instanceof WrappedConnection) {
            migrationStep.migrate(((WrappedConnection) connection).database);
        }
    }

    /**
     * Read only by h and fixed at construction, so one instance always serializes the same key
     * family.
     */
    public final int keyType;

    /**
     * Plain int addition of the r0_2.d result with i2 and i3, so a very large sum wraps around
     * unchecked.
     */
    public static final int encodedSizePlus(int i, int i2, int i3) {
        return r0_2.d(i) + i2 + i3;
    }

    /**
     * i is only the builder's initial capacity and never appears in the text; for example, (16, 7,
     * "id=") gives "id=7".
     */
    public static final String concatWithCapacity(int i, int i2, String str) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    /**
     * Appends to the caller's builder, so the result includes whatever sb already held and sb
     * stays changed; for example, sb "n:" with (3, " items") gives "n:3 items".
     */
    public static final String appendIntAndString(int i, String str, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The fragment is appended through its toString, and a null fragment yields the text null.
     */
    public static final String concatWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static final String appendLongAndString(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Throws only when i is 0; any other value returns normally. The stack trace is trimmed of
     * Intrinsics frames so it points at the caller.
     */
    public static final void throwNpe(int i, String message) {
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException(Intrinsics.createParameterIsNullExceptionMessage(message));
            Intrinsics.sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * A null exception message is appended as the text null, and the whole builder, including
     * earlier contents, is logged at error level under tag str.
     */
    public static final void logExceptionMessage(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        HMSLog.e(str, sb.toString());
    }

    /**
     * If k accepts the called name, the value from g must be a J2_2 and is invoked with the
     * context and arguments; otherwise the call fails as not a function. Names that k rejects fail
     * too, except hasOwnProperty.
     */
    public static final v3_2 callFunction(r3_2 objectScope, z3_2 functionCall, p5_2 evaluationContext, ArrayList arrayList) {
        String str = functionCall.a;
        if (objectScope.k(str)) {
            v3_2 property = objectScope.g(str);
            if (property instanceof J2_2) {
                return ((J2_2) property).b(evaluationContext, arrayList);
            }
            throw new IllegalArgumentException(SerializationAdapter.concatStrings(str, " is not a function"));
        }
        if (!"hasOwnProperty".equals(str)) {
            throw new IllegalArgumentException(AppHelper.concat("Object has no function ", str));
        }
        I5_2.a("hasOwnProperty", 1, arrayList);
        // The first argument is evaluated through the FunctionRegistry held in the context, its
        // a() result is passed back to k, and that outcome picks v3_2.O or v3_2.P.
        return objectScope.k(((FunctionRegistry) evaluationContext.b).invokeFunction(evaluationContext, (v3_2) arrayList.get(0)).a()) ? v3_2.O : v3_2.P;
    }

    @Override // reactive.ErrorConsumer
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
        Unit unit = Unit.INSTANCE;
    }

    @Override // components.ComponentFactory
    public final Object create(TransportContext ctx) {
        return TransportRegistrar.a(ctx);
    }

    @Override // com.google.crypto.tink.internal.q_2.a_2
    public final w_2 h(KeyFormat keyFormat) throws GeneralSecurityException {
        // RAW is the starting prefix, and both the KMS-envelope branch and the OTHER AES-EAX
        // variant keep it.
        OutputPrefixType outputPrefixType = OutputPrefixType.RAW;
        switch (this.keyType) {
            case 12:
                AesEaxKeyFormat aesEaxKeyFormat = (AesEaxKeyFormat) keyFormat;
                KeyTemplateProto.Builder newBuilder = KeyTemplateProto.newBuilder();
                newBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey");
                com.google.crypto.tink.shaded.protobuf.w_2.a_2 newBuilder2 = AesEaxKeyProto.newBuilder();
                int i = aesEaxKeyFormat.tagSize;
                // Only a 16-byte tag is accepted; for example, a tag size of 12 throws a
                // GeneralSecurityException naming 12 before the parameters are set.
                if (i != 16) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d. Currently Tink only supports aes eax keys with tag size equal to 16 bytes.", Integer.valueOf(i)));
                }
                com.google.crypto.tink.shaded.protobuf.w_2.a_2 newBuilder3 = AesEaxParams.newBuilder();
                newBuilder3.j();
                AesEaxParams.setIvSize((AesEaxParams) newBuilder3.b, aesEaxKeyFormat.ivSize);
                AesEaxParams aesEaxParams = (AesEaxParams) newBuilder3.f();
                newBuilder2.j();
                AesEaxKeyProto.setParams((AesEaxKeyProto) newBuilder2.b, aesEaxParams);
                newBuilder2.j();
                AesEaxKeyProto.setKeySize((AesEaxKeyProto) newBuilder2.b, aesEaxKeyFormat.keySize);
                // The template value is the serialized AesEaxKeyProto carrying the IV size and key
                // size taken from the format.
                newBuilder.setValue(((AesEaxKeyProto) newBuilder2.f()).a());
                AesEaxKeyFormat.AesEaxVariant aesEaxVariant = aesEaxKeyFormat.variant;
                // TINK and CRUNCHY map to the prefix of the same name, OTHER keeps RAW, and any
                // other variant, null included, throws.
                if (AesEaxKeyFormat.AesEaxVariant.TINK.equals(aesEaxVariant)) {
                    outputPrefixType = OutputPrefixType.TINK;
                } else if (AesEaxKeyFormat.AesEaxVariant.CRUNCHY.equals(aesEaxVariant)) {
                    outputPrefixType = OutputPrefixType.CRUNCHY;
                } else if (!AesEaxKeyFormat.AesEaxVariant.OTHER.equals(aesEaxVariant)) {
                    throw new GeneralSecurityException("Unable to serialize variant: " + aesEaxVariant);
                }
                newBuilder.setOutputPrefixType(outputPrefixType);
                return w_2.a(newBuilder.f());
            default:
                // Any keyType other than 12 lands here, including 0 from the KeyManagerSource
                // constructor, so the format must be a KmsEnvelopeAeadKeyFormat or the cast fails.
                KmsEnvelopeAeadKeyFormat kmsEnvelopeAeadKeyFormat = (KmsEnvelopeAeadKeyFormat) keyFormat;
                KeyTemplateProto.Builder newBuilder4 = KeyTemplateProto.newBuilder();
                newBuilder4.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
                KmsKeyTemplate kmsKeyTemplate = kmsEnvelopeAeadKeyFormat.keyTemplate;
                // The data-encryption key template goes through m_2.b.f, and its bytes are
                // re-parsed as a KeyTemplateProto so it can be nested inside the envelope key
                // proto.
                byte[] byteArray = ((w_2) com.google.crypto.tink.internal.m_2.b.f(kmsKeyTemplate)).b.j();
                com.google.crypto.tink.shaded.protobuf.a_2 kmsEnvelopeAeadKeyProto;
                try {
                    KeyTemplateProto parseFrom = KeyTemplateProto.parseFrom(byteArray, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    com.google.crypto.tink.shaded.protobuf.w_2.a_2 newBuilder5 = KmsEnvelopeAeadKeyProto.newBuilder();
                    String str = kmsEnvelopeAeadKeyFormat.kekUri;
                    newBuilder5.j();
                    KmsEnvelopeAeadKeyProto.setKekUri((KmsEnvelopeAeadKeyProto) newBuilder5.b, str);
                    newBuilder5.j();
                    KmsEnvelopeAeadKeyProto.setDekTemplate((KmsEnvelopeAeadKeyProto) newBuilder5.b, parseFrom);
                    kmsEnvelopeAeadKeyProto = (KmsEnvelopeAeadKeyProto) newBuilder5.f();
                } catch (z_2 e) {
                    // A z_2 raised while parsing or building is rethrown as a
                    // GeneralSecurityException that keeps the cause.
                    throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e);
                }
                newBuilder4.setValue(kmsEnvelopeAeadKeyProto.a());
                newBuilder4.setOutputPrefixType(outputPrefixType);
                return w_2.a(newBuilder4.f());
        }
    }

    @Override // com.evrevex.mobileagent.util.Predicate2
    public final boolean test(Object obj) {
        // The cast means any object other than an AccountSbsInfo throws ClassCastException; the
        // answer comes from TechCapabilityData.hasAccountNum.
        return TechCapabilityData.hasAccountNum((TechCapability.AccountSbsInfo) obj);
    }

    /**
     * Sets keyType to 0, which routes h to the KMS-envelope branch.
     */
    public AeadKeyManager(KeyManagerSource source) {
        this.keyType = 0;
    }
}
