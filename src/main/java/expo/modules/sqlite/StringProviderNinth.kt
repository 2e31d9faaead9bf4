/*
 * Returns the KType of String marked nullable, so null is an accepted value.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderNinth : () -> KType {
  override fun invoke(): KType {
    return typeOf<String?>()
  }
}
