/*
 * A singleton function that returns the reflected non-null NativeDatabase KType when invoked.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderSixth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
