/*
 * A singleton function that returns the reflected KType of NativeStatement, non-null.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeStatementProviderFourth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeStatement>()
  }
}
