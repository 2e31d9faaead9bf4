/*
 * A singleton function that returns the reflected KType of NativeDatabase, non-null.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderSeventh : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
