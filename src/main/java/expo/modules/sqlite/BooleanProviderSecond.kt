/*
 * A singleton function that returns the reflected KType of non-nullable Boolean.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanProviderSecond : () -> KType {
  override fun invoke(): KType {
    return typeOf<Boolean>()
  }
}
