/*
 * A singleton function that returns the NativeDatabase KType, reflected through typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderEighth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
