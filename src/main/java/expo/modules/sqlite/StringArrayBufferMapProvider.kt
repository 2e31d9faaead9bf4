/*
 * Returns the KType of a Map from String keys to non-null JavaScriptArrayBuffer values, with both
 * type arguments kept by typeOf.
 */
package expo.modules.sqlite

import expo.modules.kotlin.jni.JavaScriptArrayBuffer
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringArrayBufferMapProvider : () -> KType {
  override fun invoke(): KType {
    return typeOf<Map<String, JavaScriptArrayBuffer>>()
  }
}
