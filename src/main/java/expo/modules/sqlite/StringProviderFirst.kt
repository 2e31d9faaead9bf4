/*
 * A singleton function that returns the KType of String, marked non-nullable.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderFirst : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
