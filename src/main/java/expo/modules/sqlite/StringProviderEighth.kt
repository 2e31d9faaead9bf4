/*
 * A singleton function that returns the KType of String; null is excluded.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderEighth : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
