/*
 * A singleton function that returns the NativeDatabase KType, computed through typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderEleventh : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
