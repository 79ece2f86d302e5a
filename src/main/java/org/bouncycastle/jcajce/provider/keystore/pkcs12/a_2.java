/*
 * Identifies a public key by the SHA-1 digest of its subject public key bits. equals and hashCode
 * compare the digest bytes by content, so two identifiers built from the same key match, for
 * instance as map keys.
 */
package org.bouncycastle.jcajce.provider.keystore.pkcs12;

import java.util.logging.Logger;

import java.security.PublicKey;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.digest.SHA1;
import org.bouncycastle.util.Arrays;

public final class a_2 {
    public byte[] a;

    public a_2(PKCS12KeyStoreSpi spi, PublicKey publicKey) {
        Logger logger = PKCS12KeyStoreSpi.LOG;
        // Throws NullPointerException here when spi is null, before any hashing.
        spi.getClass();
        this.a = new SHA1.Digest().digest(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()).getPublicKeyData().getBytes());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 keyStoreKeyIdentifier = (a_2) obj;
        return Arrays.areEqual(this.a, keyStoreKeyIdentifier.a);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.a);
    }

    public a_2() {}
}
