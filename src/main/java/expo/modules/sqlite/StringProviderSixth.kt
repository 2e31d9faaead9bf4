/*
 * A singleton function that returns the reflected String KType, excluding null.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderSixth : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
