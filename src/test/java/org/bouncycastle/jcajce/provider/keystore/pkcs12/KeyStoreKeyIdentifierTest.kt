/*
 * Checks the value a_2 builds from the PKCS12 key store SPI and a public EC key. Its a must have
 * size 20. Two values built for the same key must have equal hash codes and find the same HashMap
 * entry, and one built for a freshly generated key must find nothing.
 */
package org.bouncycastle.jcajce.provider.keystore.pkcs12

import java.security.KeyPairGenerator
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class KeyStoreKeyIdentifierTest {
    @Test
    fun identifiersOfOneKeyAreOneMapKey() {
        val generator = KeyPairGenerator.getInstance("EC").apply { initialize(256) }
        val key = generator.generateKeyPair().public
        val spi = PKCS12KeyStoreSpi(DefaultJcaJceHelper(), pbeWithSHAAnd3_KeyTripleDES_CBC, pbeWithSHAAnd3_KeyTripleDES_CBC)
        val first = a_2(spi, key)
        val entries = hashMapOf(first to "first")

        assertEquals(20, first.a.size)
        assertEquals(first.hashCode(), a_2(spi, key).hashCode())
        assertEquals("first", entries[a_2(spi, key)])
        // The new key pair differs from the first, so its value must not match the stored entry.
        assertNull(entries[a_2(spi, generator.generateKeyPair().public)])
    }
}
