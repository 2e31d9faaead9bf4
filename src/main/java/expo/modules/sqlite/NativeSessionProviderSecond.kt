/*
 * A singleton function that returns the reflected KType of non-null NativeSession.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderSecond : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
