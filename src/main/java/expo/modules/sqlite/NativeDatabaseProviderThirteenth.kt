/*
 * A singleton function that returns the KType of NativeDatabase when it is invoked.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderThirteenth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
