/*
 * Gathers unrelated adapter roles in one class, with the int passed to the constructor choosing a
 * branch only where a method switches on it. The key parsers turn Tink protobuf serializations
 * into parameter or key objects: AES-GCM or XChaCha20-Poly1305 parameters from a key template, and
 * HMAC keys from key data. parse turns one JSON object into a Transformer, extract reports the
 * app's target SDK, and construct and create return fixed objects. The static helpers are small
 * pass-throughs for string joining, view inflation, archive registration and size arithmetic.
 */
package app.serialization;

import aead.AesGcmSettings;
import aead.AesGcmVariants;
import aead.XChaChaSettings;
import aead.XChaChaVariants;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.internal.AppHelper;
import app.mapping.Converter;
import app.messages.db.EntityInsertionAdapter;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.ClassHandler;

import components.ComponentFactory;
import components.Lazy;
import components.TransportContext;

import conversion.HmacProtoMappings;

import crash.json.ElementParser;
import crash.json.JsonParsing;
import crash.model.Transformer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import keys.KeyFormat;

import mac.HmacKeyData;
import mac.HmacSettings;

import macimpl.HmacComputation;

import platform.VersionComponent;

import proto.AesGcmParamsProto;
import proto.HmacKeyProto;
import proto.KeyTemplateProto;
import proto.XChaChaParamsProto;

import secret.ProtectedKeyBytes;
import secret.SecretData;

public final class SerializationAdapter implements ComponentFactory, JsonParsing.ObjectParser, Converter, ObjectConstructor, com.google.crypto.tink.internal.o_2.a_2, com.google.crypto.tink.internal.s_2.a_2, com.google.crypto.tink.internal.c_2.a_2, VersionComponent.VersionExtractor {
    /**
     * Read only by b and construct: in b, 11 selects the AES-GCM parser and every other value the
     * XChaCha20-Poly1305 one; in construct, 8 selects ConstructorConstructor.j() and every other
     * value l().
     */
    public final int type;

    public SerializationAdapter(int i) {
        this.type = i;
    }

    public static int computeSerializedSize(int value, int extra, int extra2) {
        // Adds both extra amounts to whatever the shaded protobuf helper returns for value.
        return com.google.crypto.tink.shaded.protobuf.k_2.D(value) + extra + extra2;
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent's context, but the view is inflated against root; with
        // attachToRoot true and a non-null root, LayoutInflater returns root instead of the new
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String concatWithCapacity(String first, int capacity, String second, String third) {
        // capacity only presizes the builder; a value that is too small just makes it grow, so the
        // result is always first, second and third joined in that order.
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first).append(second).append(third);
        return builder.toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static List addClassHandlers(Class cls, Archive archive, List list, boolean optional) {
        // Wraps cls in a ClassHandler and returns whatever archive.add gives back for the list and
        // the optional flag.
        return archive.add(list, optional, new ClassHandler(cls));
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    @Override
    public Object convert(Object obj) {
        return app.mapping2.OrderMapper.withoutAddress(obj);
    }

    @Override
    public KeyFormat b(com.google.crypto.tink.internal.w_2 serialization) throws GeneralSecurityException {
        // A wrong type URL raises IllegalArgumentException, so callers that catch only
        // GeneralSecurityException will not catch it; decoding failures and nonzero versions raise
        // GeneralSecurityException.
        switch (this.type) {
            case 11:
                KeyTemplateProto keyTemplateProto = serialization.b;
                if (keyTemplateProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    AesGcmParamsProto aesGcmParams;
                    try {
                        // Protobuf decoding errors are rethrown as GeneralSecurityException with
                        // the original exception kept as the cause.
                        aesGcmParams = AesGcmParamsProto.parseFrom(keyTemplateProto.getValue(), com.google.crypto.tink.shaded.protobuf.o_2.a());
                    } catch (com.google.crypto.tink.shaded.protobuf.z_2 e) {
                        throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e);
                    }
                    // Only version 0 is accepted, so a template whose parameters carry version 1
                    // fails here even though it decoded.
                    if (aesGcmParams.getVersion() == 0) {
                        AesGcmSettings.Builder builder = AesGcmSettings.builder();
                        // Only the key size is taken from the proto; the IV and tag sizes are set
                        // to the builder's defaults, and the variant follows the template's output
                        // prefix type.
                        builder.setKeySize(aesGcmParams.getKeySize());
                        builder.setDefaultIvSize();
                        builder.setDefaultTagSize();
                        builder.variant = AesGcmVariants.fromOutputPrefix(keyTemplateProto.getOutputPrefixType());
                        return builder.build();
                    }
                    throw new GeneralSecurityException("Only version 0 parameters are accepted");
                }
                throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: " + keyTemplateProto.getTypeUrl());
            // Reached for every type other than 11, not just one specific value.
            default:
                KeyTemplateProto keyTemplateProto2 = serialization.b;
                if (keyTemplateProto2.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    XChaChaParamsProto xChaChaParams;
                    try {
                        xChaChaParams = XChaChaParamsProto.parseFrom(keyTemplateProto2.getValue(), com.google.crypto.tink.shaded.protobuf.o_2.a());
                    } catch (com.google.crypto.tink.shaded.protobuf.z_2 e) {
                        throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e);
                    }
                    if (xChaChaParams.getVersion() == 0) {
                        // XChaCha20-Poly1305 parameters carry only a variant, so the value field
                        // contributes nothing beyond the version check.
                        XChaChaSettings.Variant variant = XChaChaVariants.fromOutputPrefix(keyTemplateProto2.getOutputPrefixType());
                        return new XChaChaSettings(variant);
                    }
                    throw new GeneralSecurityException("Only version 0 parameters are accepted");
                }
                throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: " + keyTemplateProto2.getTypeUrl());
        }
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Expects one JSON object with "importance" (int), "name" (string) and "frames" (array)
        // and builds Transformer(name, importance, frames); any other key is skipped and key order
        // does not matter.
        jsonReader.beginObject();
        // Importance needs a separate presence flag because 0, its starting value, is also a
        // legitimate value read from JSON.
        int i = 0;
        // bit 1 is set once "importance" has been read
        byte setFields = 0;
        String str = null;
        List list = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "importance":
                    i = jsonReader.nextInt();
                    setFields |= 1;
                    break;
                case "name":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "frames":
                    // Each element of the frames array is decoded by a fresh ElementParser(0).
                    list = JsonParsing.parseArray(jsonReader, new ElementParser(0));
                    if (list == null) {
                        throw new NullPointerException("Null frames");
                    }
                    break;
                default:
                    // Unknown keys must be skipped, not ignored, so the reader moves past their
                    // values to the next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        // The closing brace is consumed before validation, so the reader has moved past the whole
        // object even when the check below fails.
        jsonReader.endObject();
        // Only bit 1 is ever set, so comparing with 1 is the same as testing that importance was
        // read.
        if (setFields == 1 && str != null && list != null) {
            return new Transformer(str, i, list);
        }
        // Absent names are appended in the fixed order name, importance, frames; for example
        // {"name":"x","frames":[]} leaves only " importance" in the builder.
        StringBuilder missing = new StringBuilder();
        if (str == null) {
            missing.append(" name");
        }
        if ((setFields & 1) == 0) {
            missing.append(" importance");
        }
        if (list == null) {
            missing.append(" frames");
        }
        throw new IllegalStateException(AppHelper.concatBuilder("Missing required properties:", missing));
    }

    @Override
    public Object construct() {
        // Type 8 returns ConstructorConstructor.j(); every other type returns l().
        switch (this.type) {
            case 8:
                return ConstructorConstructor.j();
            default:
                return ConstructorConstructor.l();
        }
    }

    @Override
    public Object d(EntityInsertionAdapter entityInsertionAdapter) throws GeneralSecurityException {
        // The argument is cast to HmacKeyData, so any other EntityInsertionAdapter subtype fails
        // with ClassCastException.
        return new HmacComputation((HmacKeyData) entityInsertionAdapter);
    }

    @Override
    public Object create(TransportContext transportContext) {
        Lazy<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
        // Returns the same shared ObjectUtils.INSTANCE whatever transport context is passed.
        return ObjectUtils.INSTANCE;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Gives the target SDK as decimal text, for example 34 becomes "34", and an empty string
        // when the context has no ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public EntityInsertionAdapter i(com.google.crypto.tink.internal.v_2 serialization) throws GeneralSecurityException {
        // This type-URL check sits outside the try, so a mismatch escapes as
        // IllegalArgumentException instead of being turned into GeneralSecurityException.
        if (serialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                HmacKeyProto keyProto = HmacKeyProto.parseFrom(serialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a());
                if (keyProto.getVersion() == 0) {
                    HmacSettings.Builder settingsBuilder = HmacSettings.builder();
                    // The key size comes from the actual length of the stored key bytes, so a
                    // 32-byte key value gives keySize 32 whatever else the proto says.
                    settingsBuilder.keySize = keyProto.getKeyValue().size();
                    settingsBuilder.tagSize = keyProto.getParams().getTagSize();
                    settingsBuilder.hashType = HmacProtoMappings.hashTypes.fromProto(keyProto.getParams().getHash());
                    // The variant is mapped from the serialization's e field rather than from
                    // anything inside the key proto.
                    settingsBuilder.variant = HmacProtoMappings.variants.fromProto(serialization.e);
                    HmacSettings settings = settingsBuilder.build();
                    HmacKeyData.Builder keyBuilder = new HmacKeyData.Builder();
                    // Both fields start cleared and are filled below, once the settings are
                    // attached.
                    keyBuilder.keyMaterial = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = settings;
                    byte[] rawKey = keyProto.getKeyValue().o();
                    // The raw bytes go through SecretData.copyOf and are then wrapped in
                    // ProtectedKeyBytes before being placed in the key.
                    keyBuilder.keyMaterial = new ProtectedKeyBytes(SecretData.copyOf(rawKey));
                    // The ID requirement is taken directly from the serialization's f field.
                    keyBuilder.idRequirement = serialization.f;
                    return keyBuilder.build();
                }
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } catch (com.google.crypto.tink.shaded.protobuf.z_2 | IllegalArgumentException e) {
                throw new GeneralSecurityException("Parsing HmacKey failed");
            }
        } else {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
    }
}
