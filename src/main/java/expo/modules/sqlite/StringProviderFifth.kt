/*
 * A singleton function that returns the KType of String without the nullable marker.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringProviderFifth : () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
