/*
 * A singleton function that returns the KType of NativeSession, computed by typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderSixth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
