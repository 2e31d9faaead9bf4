/*
 * Provides the nullable String KType from typeOf on each invocation.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringTypeProviderZulu : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
