/*
 * A singleton function that returns the NativeDatabase KType, computed by typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderFifth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
