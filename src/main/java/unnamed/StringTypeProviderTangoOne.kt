/*
 * Gives the non-null String KType from typeOf whenever this function runs.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderTangoOne : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
