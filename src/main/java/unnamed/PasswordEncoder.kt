/*
 * Hashes the UTF-8 bytes and writes each of the 32 digest bytes as two hex digits, giving 64
 * characters; a byte of -1 is written as ff.
 */
package unnamed

import java.security.MessageDigest

/**
 * Second stage of the v2 password: the SHA-256 digest of the given text as lower-case hex. The
 * server can compute the same value from the MD5 form it already holds.
 */
class PasswordEncoder {
    fun encode(raw: String): String =
        MessageDigest.getInstance("SHA-256").digest(raw.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
