/*
 * A singleton function that returns the reflected KType of non-null OpenDatabaseOptions.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object OpenDatabaseOptionsProvider : () -> KType {
  override fun invoke(): KType {
    return typeOf<OpenDatabaseOptions>()
  }
}
