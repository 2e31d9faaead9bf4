/*
 * A singleton function that returns the reflected KType of non-nullable NativeDatabase.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderTwelfth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
