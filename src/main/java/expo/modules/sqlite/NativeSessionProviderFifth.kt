/*
 * A singleton function that returns the reflected KType of NativeSession, non-null.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderFifth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
