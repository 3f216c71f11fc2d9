/*
 * Decrypts push payloads made of an RSA-wrapped AES key, an IV and an AES-CBC body, and returns
 * the plaintext. apply forwards to decrypt. Any failure is logged through the FileLogger for the
 * push service, then passed to the optional error consumer. The method returns an empty result
 * instead of throwing.
 */
package app.push.crypto;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import java.util.Objects;

import io.reactivex.functions.Consumer;

import java.security.PrivateKey;
import java.util.Arrays;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.melvirex.sdk.model.messaging.PushCmService;

public final class RsaAesDecryptor implements Function<byte[], byte[]> {
    public final String logTag ;
    public final PrivateKey privateKey;
    public final Consumer<Throwable> fallback;
    public final PushCmService pushService;

    /**
     * A null private key throws at once. onError may be null, since it is checked before use.
     */
    public RsaAesDecryptor(PushCmService pushService, PrivateKey privateKey, Consumer<Throwable> onError) {
        this.logTag = this.getClass().getName();
        this.privateKey = Objects.requireNonNull(privateKey);
        this.fallback = onError;
        this.pushService = pushService;
    }

    @Override
    public byte[] apply(byte[] encrypted) {
        return decrypt(encrypted);
    }

    public byte[] decrypt(byte[] encrypted) {
        // Stays empty unless AES decryption completes, so every failure returns a zero-length
        // array. Empty input fails at the first byte read.
        byte[] decrypted = new byte[0];
        // Layout example: bytes 0x01 0x00 give a key length of 256. The wrapped key is then bytes
        // 2 to 257, the IV bytes 258 to 273, and the body starts at 274. A length above 32767
        // turns negative in the short and makes copyOfRange throw. copyOfRange zero-pads input
        // shorter than the layout, which then fails at decryption.
        try {
            // Разбираем первые 2 байта: размер зашифрованного ключа nBytes.
            short nBytes = (short) ((encrypted[0] & 0xFF) << 8 | (encrypted[1] & 0xFF));
            // Получаем зашифрованный ключ
            byte[] keyEncrypted = Arrays.copyOfRange(encrypted, 2, (int) nBytes + 2);

            // Получаем байты инициализации IV алгоритма
            byte[] iv = Arrays.copyOfRange(encrypted, (int) nBytes + 2, (int) nBytes + 18);
            // Расшифровываем ключ с помощью нашего private key
            Cipher cRSA = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cRSA.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] keyRaw = cRSA.doFinal(keyEncrypted);
            byte[] encryptedBody = Arrays.copyOfRange(encrypted, (int) nBytes + 18, encrypted.length);
            // The unwrapped bytes are used directly as the AES key, so their length sets the AES
            // key size.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyRaw, "AES");
            Cipher cAES = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cAES.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            // Возвращаем расшифрованное тело
            decrypted = cAES.doFinal(encryptedBody);
        }
        catch (Exception e) {
            // При ошибке пишем запись в журнал и возвращаем пустой массив
            FileLogger logger = FileLogger.getInstance(pushService);
            LogEntry entry = new LogEntry();
            entry.event = "wingsService";
            entry.status = "error";
            entry.level = "error";
            entry.errorDescription = e.toString();
            entry.attemptNumber = 1;
            entry.source = logTag;
            logger.log(entry);
            // Exceptions from the consumer are swallowed, so the method still returns the empty
            // array.
            if (fallback != null) {
                try {
                    fallback.accept(e);
                } catch (Exception ignored) {
                }
            }
        }
        return decrypted;
    }
}
