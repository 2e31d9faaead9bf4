/*
 * A singleton function that returns the KType of String, non-null, when invoked.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderSeventh : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
