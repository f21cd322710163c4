// Stand-in for Tink's cipher factory and its checked loader interface.
package crypto

import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

interface CheckedLoader {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun load(): Any?
}

/** Builds a Cipher for its transformation, from the named provider or the default ones when null. */
class CipherSource(val transformation: String) {
    fun obtain(provider: String?): Cipher =
        if (provider == null) Cipher.getInstance(transformation) else Cipher.getInstance(transformation, provider)
}
