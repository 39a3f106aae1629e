/*
 * Value object for a finished TLS handshake: protocol version, cipher suite and the peer and local
 * certificate chains. fromSession reads these from an SSLSession, and equals and hashCode both use
 * all four values, so handshakes with matching contents compare equal and hash alike.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class Handshake {
    public final CipherSuite cipherSuite;
    /**
     * Never null when built by fromSession, which turns an absent chain into an empty list.
     */
    public final List localCertificates;
    public final List peerCertificates;
    public final TlsVersion tlsVersion;

    public Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite, List list, List list2) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = list;
        this.localCertificates = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Handshake)) {
            return false;
        }
        Handshake handshake = (Handshake) obj;
        return this.tlsVersion.equals(handshake.tlsVersion) && this.cipherSuite.equals(handshake.cipherSuite) && this.peerCertificates.equals(handshake.peerCertificates) && this.localCertificates.equals(handshake.localCertificates);
    }

    @Override
    public final int hashCode() {
        // Equal to (((17*31 + tls)*31 + cipher)*31 + peer)*31 + local; with every member hash 0 it
        // yields 527*31*31*31 = 15,699,857.
        return this.localCertificates.hashCode() + ((this.peerCertificates.hashCode() + ((this.cipherSuite.hashCode() + ((this.tlsVersion.hashCode() + 527) * 31)) * 31)) * 31);
    }

    public static Handshake fromSession(SSLSession session) {
        List peerList;
        List localList;
        String cipherSuite = session.getCipherSuite();
        // The cipher suite is checked before the protocol, so a session lacking both reports the
        // cipher suite.
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        CipherSuite suite = CipherSuite.forJavaName(cipherSuite);
        String protocol = session.getProtocol();
        if (protocol == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        TlsVersion version = TlsVersion.forJavaName(protocol);
        Certificate[] peerCertificates = null;
        try {
            // A peer that cannot be verified yields an empty peer list instead of an exception.
            peerCertificates = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException unused) {
            // an unverified peer is treated as having no certificates
        }
        if (peerCertificates != null) {
            peerList = CertificateListsKt.toImmutableList(peerCertificates);
        } else {
            peerList = Collections.emptyList();
        }
        // getLocalCertificates returns null when no local certificates were sent, which also
        // becomes an empty list.
        Certificate[] localCertificates = session.getLocalCertificates();
        if (localCertificates != null) {
            localList = CertificateListsKt.toImmutableList(localCertificates);
        } else {
            localList = Collections.emptyList();
        }
        return new Handshake(version, suite, peerList, localList);
    }
}
