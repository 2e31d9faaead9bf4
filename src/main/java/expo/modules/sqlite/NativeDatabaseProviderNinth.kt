/*
 * A singleton function that returns the reflected KType of non-null NativeDatabase.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderNinth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
