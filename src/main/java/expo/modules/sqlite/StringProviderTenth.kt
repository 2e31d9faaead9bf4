/*
 * A singleton function that returns the reflected non-nullable String KType each call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderTenth : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
