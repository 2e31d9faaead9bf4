/*
 * A singleton function that returns the KType of non-null NativeDatabase each call.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NativeDatabaseProviderFourth : () -> KType {
  override fun invoke(): KType {
    return typeOf<NativeDatabase>()
  }
}
