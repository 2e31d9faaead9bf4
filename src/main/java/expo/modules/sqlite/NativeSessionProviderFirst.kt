/*
 * A singleton function that returns the reflected KType of NativeSession when invoked.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderFirst : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
