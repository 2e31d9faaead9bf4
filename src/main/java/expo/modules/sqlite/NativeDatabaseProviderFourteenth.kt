/*
 * A singleton function that returns the non-null NativeDatabase KType on each invocation.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderFourteenth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
