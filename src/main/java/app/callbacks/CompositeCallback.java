/*
 * Bundles unrelated callback implementations in one class, with the int given to the constructor
 * choosing the behaviour where a method has more than one. Only test and onClose read kind; every
 * other method behaves the same for any kind. The Tink-related methods convert between protobuf
 * key templates or serialized keys and parameter or key objects: they parse KMS AEAD templates,
 * serialize AES-GCM-SIV parameters and parse AES-CTR-HMAC keys. The rest are small adapters: a
 * resource closer, a label appender, a registrar component lookup, an installer-name lookup and
 * listeners that ignore their input.
 */
package app.callbacks;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import aead.AeadProtoConverter;
import aead.CtrHmacKey;
import aead.CtrHmacParameters;
import aead.GcmSivParameters;
import aead.KmsAeadParameters;

import app.fonts.ExecutorShutdown;
import bolts.Task;
import app.tasks4.TaskContinuation;

import callback.CallbackEvent;
import callback.Callbacks;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.ui.feature.login.LoginActivity;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;
import com.evrevex.mobileagent.util.Predicate2;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import crypto.KeyFormat;

import cryptokeys.CryptoKey;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import listeners.FailureListener;

import protos.CtrHmacKeyProto;
import protos.GcmSivKeyFormatProto;
import protos.KeyTemplateProto;
import protos.KmsAeadKeyFormatProto;
import protos.OutputPrefixType;

import registrars.RegistrarProcessor;

import secret.KeyMaterial;
import secret.RawBytes;

import versions.LibraryVersions;

public final class CompositeCallback implements SearchView.OnCloseListener, Predicate2, ActivityResultCallback, FailureListener, TaskContinuation, ParametersParser.ParametersParsingFunction, ParametersSerializer.ParametersSerializationFunction, KeyParser.KeyParsingFunction, LibraryVersions.InfoExtractor, RegistrarProcessor, Callbacks.Listener {
    /**
     * Selects the branch taken in test and onClose; being final, one instance keeps the same
     * behaviour for its whole life.
     */
    public final int kind;

    public CompositeCallback(final int kind) {
        this.kind = kind;
    }
    
    /**
     * Mutates the caller's builder: the label is appended to whatever it already holds and the
     * whole accumulated text is returned, so two calls with one builder repeat the label.
     */
    public static String appendLabel(final RecyclerView recyclerView, final StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }
    
    /**
     * Releases a resource by its runtime type, calling the matching close, shutdown, recycle or
     * release method; the executor route can block the caller until the pool terminates.
     */
    public static void closeResource(final AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
        }
        else if (autoCloseable instanceof ExecutorService) {
            ExecutorShutdown.shutdownAndAwait((ExecutorService)autoCloseable);
        }
        else if (autoCloseable instanceof TypedArray) {
            ((TypedArray)autoCloseable).recycle();
        }
        else if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever)autoCloseable).release();
        }
        else if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm)autoCloseable).release();
        }
        else if (autoCloseable instanceof DrmManagerClient) {
            ((DrmManagerClient)autoCloseable).release();
        }
        else {
            // A null argument fails every instanceof test and lands here, so it is rejected with
            // IllegalArgumentException rather than a NullPointerException.
            if (!(autoCloseable instanceof ContentProviderClient)) {
                throw new IllegalArgumentException();
            }
            ((ContentProviderClient)autoCloseable).release();
        }
    }
    
    @Override
    public List getComponentList(final ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
    
    /**
     * Turns a serialized KMS AEAD key template into KmsAeadParameters that hold only the key URI
     * from the template's format proto.
     */
    @Override
    public KeyFormat parseParameters(final ProtoParametersSerialization serialization) throws GeneralSecurityException {
        final KeyTemplateProto template = serialization.keyTemplate;
        // A wrong type URL is thrown as the unchecked IllegalArgumentException, not
        // GeneralSecurityException, so callers catching only the checked exception will not see
        // it.
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: " + template.getTypeUrl());
        }
        try {
            // The format is parsed before the prefix check so the rejection message can include
            // it; a malformed value therefore reports the parse error even when the prefix is also
            // wrong.
            final KmsAeadKeyFormatProto format = KmsAeadKeyFormatProto.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (template.getOutputPrefixType() != OutputPrefixType.RAW) {
                throw new GeneralSecurityException("Only key templates with RAW are accepted, but got " + template.getOutputPrefixType() + " with format " + format);
            }
            return new KmsAeadParameters(format.getKeyUri());
        }
        catch (final InvalidProtocolBufferException ex) {
            throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", ex);
        }
    }
    
    /**
     * The cast throws ClassCastException if the delivered result is not a Boolean.
     */
    @Override
    public void onActivityResult(final Object o) {
        // The permission result is not acted on here.
        final Boolean granted = (Boolean)o;
        final int flag = LoginActivity.stableFlag;
    }
    
    @Override
    public void onResult(final CallbackEvent event) {
    }
    
    @Override
    public void onFailure(final Exception ex) {
    }
    
    @Override
    public String getInstallerName(final Context context) {
        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer, as when the installer is unknown, yields an empty string; otherwise
        // the name goes through FirebaseCommonRegistrar.safeValue.
        return (installerPackageName != null) ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
    }
    
    /**
     * Builds an AES-GCM-SIV key template: a fixed type URL, a value holding only the key size, and
     * an output prefix taken from the parameters' variant.
     */
    @Override
    public ProtoParametersSerialization serializeParameters(final KeyFormat keyFormat) throws GeneralSecurityException {
        // Throws ClassCastException for any parameters object that is not GcmSivParameters.
        final GcmSivParameters parameters = (GcmSivParameters)keyFormat;
        final KeyTemplateProto.Builder templateBuilder = KeyTemplateProto.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        final GeneratedMessageLite.Builder formatBuilder = GcmSivKeyFormatProto.newBuilder();
        final int keySize = parameters.keySize;
        // The setter writes straight into the builder's instance, so copyOnWrite runs first, as
        // generated builder setters do, keeping that instance private to this builder.
        formatBuilder.copyOnWrite();
        GcmSivKeyFormatProto.setKeySize((GcmSivKeyFormatProto)formatBuilder.instance, keySize);
        templateBuilder.setValue(((GcmSivKeyFormatProto)formatBuilder.build()).toByteString());
        final GcmSivParameters.Variant variant = parameters.variant;
        OutputPrefixType prefixType;
        // Each variant maps to the prefix of the same name, e.g. Variant.CRUNCHY to
        // OutputPrefixType.CRUNCHY; equals is called on the constant, so a null variant reaches
        // the last branch and is rejected.
        if (GcmSivParameters.Variant.TINK.equals(variant)) {
            prefixType = OutputPrefixType.TINK;
        }
        else if (GcmSivParameters.Variant.CRUNCHY.equals(variant)) {
            prefixType = OutputPrefixType.CRUNCHY;
        }
        else {
            if (!GcmSivParameters.Variant.RAW.equals(variant)) {
                throw new GeneralSecurityException("Unable to serialize variant: " + variant);
            }
            prefixType = OutputPrefixType.RAW;
        }
        templateBuilder.setOutputPrefixType(prefixType);
        return ProtoParametersSerialization.create(templateBuilder.build());
    }
    
    /**
     * Rebuilds an AES-CTR-HMAC AEAD key: checks the type URL and versions, derives parameters from
     * the key proto, then assembles the key from those parameters, both raw keys and the
     * serialization's ID requirement.
     */
    @Override
    public CryptoKey i(final ProtoKeySerialization serialization) throws GeneralSecurityException {
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
        }
        try {
            final CtrHmacKeyProto key = CtrHmacKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry());
            // The outer key and both nested keys must all be version 0; each is checked separately
            // so the message names the one that failed.
            if (key.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            if (key.getAesCtrKey().getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
            }
            if (key.getHmacKey().getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
            }
            final CtrHmacParameters.Builder paramsBuilder = CtrHmacParameters.builder();
            // Key sizes come from the actual byte lengths, so 32-byte AES and HMAC keys give sizes
            // 32 and 32, while IV size, tag size and hash come from the nested params messages.
            paramsBuilder.setAesKeySize(key.getAesCtrKey().getKeyValue().size());
            paramsBuilder.setHmacKeySize(key.getHmacKey().getKeyValue().size());
            paramsBuilder.setIvSize(key.getAesCtrKey().getParams().getIvSize());
            paramsBuilder.setTagSize(key.getHmacKey().getParams().getTagSize());
            paramsBuilder.hashType = AeadProtoConverter.toHashType(key.getHmacKey().getParams().getHash());
            // The variant follows the serialization's output prefix type, and the ID requirement
            // below also comes from the serialization, not the key proto.
            paramsBuilder.variant = AeadProtoConverter.toVariant(serialization.outputPrefixType);
            final CtrHmacParameters params = paramsBuilder.build();
            final CtrHmacKey.Builder keyBuilder = new CtrHmacKey.Builder();
            keyBuilder.aesKey = null;
            keyBuilder.hmacKey = null;
            keyBuilder.idRequirement = null;
            keyBuilder.parameters = params;
            keyBuilder.aesKey = new KeyMaterial(RawBytes.copyOf(key.getAesCtrKey().getKeyValue().toByteArray()));
            keyBuilder.hmacKey = new KeyMaterial(RawBytes.copyOf(key.getHmacKey().getKeyValue().toByteArray()));
            keyBuilder.idRequirement = serialization.idRequirement;
            return keyBuilder.build();
        }
        catch (final InvalidProtocolBufferException ex) {
            throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
        }
    }
    
    /**
     * Returns the boxed Integer -1 for every task, ignoring its argument.
     */
    @Override
    public Object getPriority(final Task task) {
        return -1;
    }
    
    /**
     * A non-ServiceInfo argument throws ClassCastException; kind 2 checks with
     * OrderBean.hasHouseId and every other kind, including 0 and 1, with
     * NewApplication.hasHouseId.
     */
    @Override
    public boolean test(final Object o) {
        final int kind = this.kind;
        final ServiceInfo serviceInfo = (ServiceInfo)o;
        switch (kind) {
            default: {
                return NewApplication.hasHouseId(serviceInfo);
            }
            case 2: {
                return OrderBean.hasHouseId(serviceInfo);
            }
        }
    }
    
    /**
     * Returns false for every kind, which under SearchView's contract lets its default close
     * handling, clearing and dismissing the field, go ahead; the branches only read static fields.
     */
    @Override
    public boolean onClose() {
        switch (this.kind) {
            case 1: {
                final int defaultFlags = HouseInfoFragment.stableFlag;
                return false;
            }
            case 13: {
                break;
            }
            default: {
                final NotificationsFragment.Companion companion = NotificationsFragment.Companion;
                break;
            }
        }
        return false;
    }
}
