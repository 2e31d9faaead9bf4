/*
 * Coded exception naming the key and keychain whose value failed to decrypt; a null message is
 * reported as unknown.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class KeyDecryptionException(errMsg: String?, key: String, keychain: String, cause_: Throwable? = null) : CodedException(
  "Could not decrypt the value for key '${key}' under keychain '${keychain}'. Caused by: ${errMsg ?: "unknown"}",
  cause_
)
