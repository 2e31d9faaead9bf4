/*
 * Returns a KType of Map keyed by String whose values are nullable Any.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringObjectMapProvider : () -> KType {
  override fun invoke(): KType {
    return typeOf<Map<String, Any?>>()
  }
}
