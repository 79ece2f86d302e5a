package org.bouncycastle.jcajce.provider.keystore.pkcs12;

import pkcs.PkcsLogger;

import java.security.PublicKey;

import org.bouncycastle.util.Arrays;

/**
 * Holds the key identifier computed from a public key so it can serve as a map key. Equals and
 * hashCode compare the bytes' contents, not array identity.
 */
public final class a_2 {
    public byte[] a;

    public a_2(PKCS12KeyStoreSpi spi, PublicKey publicKey) {
        PkcsLogger logger = PKCS12KeyStoreSpi.m;
        spi.getClass();
        this.a = PKCS12KeyStoreSpi.d(publicKey).getKeyIdentifier();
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
