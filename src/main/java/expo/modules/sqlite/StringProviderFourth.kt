/*
 * A singleton function that returns the non-nullable String KType on every invocation.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderFourth : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
