/*
 * A singleton function that returns the NativeDatabase KType produced by typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderSeventeenth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
