/*
 * Builds a new OkHttpClient on each get() from injected interceptor lists and a certificate store.
 * Redirects are off, and the connect and read timeouts are fixed. Below Android N an SSL socket
 * factory is installed whose trust manager accepts both the stored certificates and the platform's
 * own issuers. Any Throwable raised while building escapes get() unwrapped.
 */
package app.di;

import android.content.Context;
import android.os.Build;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.security.CertEntry;
import app.security.CertStore;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.tls.HandshakeCertificates;

public final class OkHttpClientProvider implements Provider {
    public final Provider<List<Interceptor>> interceptorsProvider;
    public final Provider<List<Interceptor>> networkInterceptorsProvider;
    /**
     * Fetched on every get(), even on Android N and above, where its entries are not read.
     */
    public final Provider<CertStore> trustedCertificateProvider;
    public final Provider contextProvider;

    public OkHttpClientProvider(
            Provider contextProvider,
            Provider interceptorsProvider,
            Provider networkInterceptorsProvider,
            Provider trustedCertificateProvider) {
        this.contextProvider = contextProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
        this.trustedCertificateProvider = trustedCertificateProvider;
    }

    @Override
    public final Object get() {
        try {
            Context context = (Context) this.contextProvider.get();
            List<Interceptor> interceptors = this.interceptorsProvider.get();
            List<Interceptor> networkInterceptors = this.networkInterceptorsProvider.get();
            CertStore trustedCertificates = this.trustedCertificateProvider.get();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With redirects off, a 3xx response is returned to the caller as it is rather than
            // followed.
            builder.followRedirects(false);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // 90000 ms is 90 seconds, and connect and read get the same span.
            builder.connectTimeout(90000L, unit);
            // The write timeout is not set, so it keeps OkHttp's default.
            builder.readTimeout(90000L, unit);
            // Older platforms get the bundled certificates added to the platform's trusted issuers
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                HandshakeCertificates.Builder certificatesBuilder = new HandshakeCertificates.Builder();
                for (CertEntry entry : trustedCertificates.getEntries()) {
                    // The cast throws ClassCastException for a non-X.509 entry, which leaves get()
                    // unchanged through the catch below.
                    X509Certificate certificate = (X509Certificate) entry.getCertificate();
                    certificatesBuilder.addTrustedCertificate(certificate);
                }
                // Platform.get() is OkHttp's detected runtime platform; its platformTrustManager()
                // is the system default trust manager, the source of the issuers added next.
                Platform platform = Platform.get();
                X509TrustManager platformTrustManager = platform.platformTrustManager();
                // The platform's accepted issuers are added after the bundled certificates, so
                // both sets are trusted.
                X509Certificate[] acceptedIssuers = platformTrustManager.getAcceptedIssuers();
                for (X509Certificate issuer : acceptedIssuers) {
                    certificatesBuilder.addTrustedCertificate(issuer);
                }
                HandshakeCertificates certificates = certificatesBuilder.build();
                // The context must be initialised before getSocketFactory() is called, or the JSSE
                // throws IllegalStateException, so init has to stay first.
                SSLContext sslContext = platform.newSSLContext();
                sslContext.init(
                        new KeyManager[] {certificates.keyManager()},
                        new TrustManager[] {certificates.trustManager()},
                        new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                // OkHttp needs the trust manager that matches the factory to clean certificate
                // chains; both come from the same HandshakeCertificates.
                X509TrustManager x509TrustManager = certificates.trustManager();
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            }
            // Each interceptor list keeps its provider's order. The plain list goes into the
            // application interceptors and the network list into the network interceptors.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor networkInterceptor : networkInterceptors) {
                // Network interceptors run for each request sent over the network, after the
                // application interceptors, and see the request as OkHttp sends it.
                builder.addNetworkInterceptor(networkInterceptor);
            }
            return builder.build();
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw lets get() end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at run time, so this cast checks nothing and the original
        // Throwable propagates as thrown.
        throw (T) thrown;
    }
}
