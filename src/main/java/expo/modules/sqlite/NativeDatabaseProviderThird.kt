/*
 * A singleton function that returns the non-null NativeDatabase KType built with typeOf.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderThird : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
