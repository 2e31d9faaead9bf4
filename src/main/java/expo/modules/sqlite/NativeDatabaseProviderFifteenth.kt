/*
 * A singleton function that returns the reflected KType of NativeDatabase via typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderFifteenth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
