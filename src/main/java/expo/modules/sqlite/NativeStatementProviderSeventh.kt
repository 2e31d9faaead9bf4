/*
 * A singleton function that returns the non-nullable NativeStatement KType when invoked.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeStatementProviderSeventh : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeStatement>()
  }
}
