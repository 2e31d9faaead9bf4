/*
 * A singleton function that returns the reflected KType of non-null NativeStatement.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeStatementProviderFifth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeStatement>()
  }
}
