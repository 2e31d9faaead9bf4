/*
 * A singleton function that returns the reflected non-null NativeSession KType each call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderSeventh : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
