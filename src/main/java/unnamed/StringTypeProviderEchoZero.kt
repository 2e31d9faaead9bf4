/*
 * Acts as a function yielding the non-null String type from typeOf.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderEchoZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
