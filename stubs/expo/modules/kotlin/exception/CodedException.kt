/*
 * Stand-in for expo-modules-core's CodedException and its common subclasses: an exception that
 * carries the error code JavaScript sees. Without an explicit code, the code is derived from the
 * class name (KeyDecryptionException -> ERR_KEY_DECRYPTION).
 */
package expo.modules.kotlin.exception

open class CodedException(
  code: String?,
  message: String?,
  cause: Throwable?
) : Exception(message, cause) {
  constructor(message: String?, cause: Throwable?) : this(null, message, cause)

  val code: String = code ?: codeOf(javaClass)

  private companion object {
    fun codeOf(type: Class<*>): String {
      val name = type.simpleName.removeSuffix("Exception").ifEmpty { "UNEXPECTED" }
      return "ERR_" + name.replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "_").uppercase()
    }
  }
}

class Exceptions {
  class ReactContextLost : CodedException("ERR_REACT_CONTEXT_LOST", "The react context has been lost", null)

  class MissingActivity : CodedException("ERR_MISSING_ACTIVITY", "The current activity is no longer available", null)
}
