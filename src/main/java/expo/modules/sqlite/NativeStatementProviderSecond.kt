/*
 * A singleton function that returns the NativeStatement KType built by typeOf each call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeStatementProviderSecond : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeStatement>()
  }
}
