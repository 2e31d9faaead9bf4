/*
 * A singleton function that returns the NativeSession KType produced by typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderFourth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
