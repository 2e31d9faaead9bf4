/*
 * A singleton no-argument function that returns the reflected KType of NativeDatabase.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderFirst : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
