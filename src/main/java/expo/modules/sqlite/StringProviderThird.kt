/*
 * A singleton function that returns the String KType; null is not part of the type.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderThird : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
