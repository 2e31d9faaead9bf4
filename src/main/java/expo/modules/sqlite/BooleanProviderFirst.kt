/*
 * A singleton function that returns the KType of Boolean, which is not nullable.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanProviderFirst : () -> KType {
  override fun invoke(): KType {
    return typeOf<Boolean>()
  }
}
