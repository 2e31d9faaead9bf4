/*
 * A singleton function that returns the NativeStatement KType, built with typeOf each call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeStatementProviderSixth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeStatement>()
  }
}
