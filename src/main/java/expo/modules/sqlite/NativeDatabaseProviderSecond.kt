/*
 * A singleton function that returns the KType of non-null NativeDatabase on every call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderSecond : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
