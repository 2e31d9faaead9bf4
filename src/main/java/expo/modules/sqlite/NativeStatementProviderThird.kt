/*
 * A singleton function that returns the non-nullable NativeStatement KType each call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeStatementProviderThird : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeStatement>()
  }
}
