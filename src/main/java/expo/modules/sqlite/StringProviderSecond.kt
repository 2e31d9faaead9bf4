/*
 * A singleton function that returns the KType of String, with nullability left off.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderSecond : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
