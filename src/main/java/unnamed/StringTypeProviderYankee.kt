/*
 * Returns the non-null String KType from typeOf each time it runs.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderYankee : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
