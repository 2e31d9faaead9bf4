/*
 * A singleton function that returns the non-null NativeSession KType on each invocation.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeSessionProviderThird : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeSession>()
  }
}
