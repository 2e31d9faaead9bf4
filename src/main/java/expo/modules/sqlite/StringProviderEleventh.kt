/*
 * A singleton function that returns the KType of String, not nullable, when invoked.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderEleventh : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
