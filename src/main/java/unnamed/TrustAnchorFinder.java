/*
 * Finds the trusted certificate for an X509Certificate by reflectively calling an issuer-lookup
 * method on an X509TrustManager. The method must return a TrustAnchor or null. Two finders are
 * equal when both the trust manager and the method are equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAnchorFinder implements TrustAnchorProvider {
    public final Method issuerMethod;
    public final X509TrustManager trustManager;

    public TrustAnchorFinder(X509TrustManager trustManager, Method issuerMethod) {
        this.issuerMethod = issuerMethod;
        this.trustManager = trustManager;
    }

    @Override
    public final X509Certificate findTrustAnchor(X509Certificate x509Certificate) {
        try {
            // The certificate is passed as the only argument, and a non-null anchor yields its
            // trusted certificate.
            TrustAnchor trustAnchor = (TrustAnchor) this.issuerMethod.invoke(this.trustManager, new Object[]{x509Certificate});
            if (trustAnchor != null) {
                return trustAnchor.getTrustedCert();
            }
            return null;
        } catch (InvocationTargetException unused) {
            return null;
        } catch (IllegalAccessException e) {
            // An inaccessible method is not treated as a missing anchor; it is wrapped and thrown.
            throw CertificateListsKt.wrapError("unable to get issues and signature", e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TrustAnchorFinder)) {
            return false;
        }
        TrustAnchorFinder trustAnchorFinder = (TrustAnchorFinder) obj;
        if (!this.trustManager.equals(trustAnchorFinder.trustManager) || !this.issuerMethod.equals(trustAnchorFinder.issuerMethod)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both parts so that equal finders get equal hashes, e.g. manager hash 7 and
        // method hash 2 give 7 + 62 = 69.
        return this.trustManager.hashCode() + (this.issuerMethod.hashCode() * 31);
    }
}
