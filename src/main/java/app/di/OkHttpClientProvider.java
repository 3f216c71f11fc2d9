package app.di;

import android.content.Context;
import android.os.Build;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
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

/**
 * Builds a new client on every call. The certificate setup below runs only below API 24.
 */
public final class OkHttpClientProvider implements V8.d_2 {
    public final V8.d_2<List<Ba.s_2>> interceptorsProvider;
    public final V8.d_2<List<Ba.s_2>> networkInterceptorsProvider;
    public final V8.d_2<CertStore> trustedCertificateProvider;
    public final V8.b_2 contextProvider;

    public OkHttpClientProvider(
            V8.b_2 contextProvider,
            V8.d_2 interceptorsProvider,
            V8.d_2 networkInterceptorsProvider,
            V8.d_2 trustedCertificateProvider) {
        this.contextProvider = contextProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
        this.trustedCertificateProvider = trustedCertificateProvider;
    }

    @Override
    public final Object get() {
        try {
            Context context = (Context) this.contextProvider.a;
            List<Ba.s_2> interceptors = this.interceptorsProvider.get();
            List<Ba.s_2> networkInterceptors = this.networkInterceptorsProvider.get();
            CertStore trustedCertificates = this.trustedCertificateProvider.get();
            Ba.v_2.a_2 builder = new Ba.v_2.a_2();
            builder.h = false;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // 90000 ms is 90 seconds, and w and x get the same span.
            builder.w = Ca.b_2.b(90000L, unit);
            builder.x = Ca.b_2.b(90000L, unit);
            // Older platforms get the bundled certificates added to the platform's trusted issuers
            if (Build.VERSION.SDK_INT < 24) {
                Oa.a_2.a_3 certificatesBuilder = new Oa.a_2.a_3();
                // Every entry must hold an X509Certificate; any other certificate type throws
                // ClassCastException.
                for (CertEntry entry : trustedCertificates.getEntries()) {
                    X509Certificate certificate = (X509Certificate) entry.getCertificate();
                    certificatesBuilder.c.add(certificate);
                }
                Ja.j_2 platform = Ja.j_2.a;
                X509TrustManager platformTrustManager = Ja.j_2.a.n();
                ArrayList trustedList = certificatesBuilder.c;
                // The platform's accepted issuers are appended after the bundled certificates, so
                // both sets go into one list.
                X509Certificate[] acceptedIssuers = platformTrustManager.getAcceptedIssuers();
                Collections.addAll(trustedList, Arrays.copyOf(acceptedIssuers, acceptedIssuers.length));
                Oa.a_2 certificates = certificatesBuilder.a();
                SSLContext sslContext = Ja.j_2.a.l();
                // The key manager and trust manager both come from the same built certificates.
                sslContext.init(
                        new KeyManager[] {certificates.a},
                        new TrustManager[] {certificates.b},
                        new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                X509TrustManager x509TrustManager = certificates.b;
                // The comparison must run before the assignments below. Otherwise the new values
                // would always match and A would never be reset.
                if (!sslSocketFactory.equals(builder.o)
                        || !x509TrustManager.equals(builder.p)) {
                    builder.A = null;
                }
                builder.o = sslSocketFactory;
                // u is derived from the same trust manager that is stored in p, keeping the two
                // consistent.
                builder.u = Ja.j_2.a.b(x509TrustManager);
                builder.p = x509TrustManager;
            }
            // Each interceptor list keeps its provider's order. The plain list goes into c and the
            // network list into d.
            for (Ba.s_2 interceptor : interceptors) {
                builder.c.add(interceptor);
            }
            for (Ba.s_2 networkInterceptor : networkInterceptors) {
                builder.d.add(networkInterceptor);
            }
            return new Ba.v_2(builder);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
