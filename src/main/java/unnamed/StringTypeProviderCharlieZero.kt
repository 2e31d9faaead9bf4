/*
 * Acts as a function yielding the nullable String type from typeOf.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderCharlieZero : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
