/*
 * A singleton function that returns the non-null NativeDatabase KType on every call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderTenth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
