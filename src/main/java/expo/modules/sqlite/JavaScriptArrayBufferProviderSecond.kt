/*
 * Returns the non-nullable KType of the Expo JNI JavaScriptArrayBuffer class, computed through
 * typeOf each time it is invoked.
 */
package expo.modules.sqlite

import expo.modules.kotlin.jni.JavaScriptArrayBuffer
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object JavaScriptArrayBufferProviderSecond : () -> KType {
  override fun invoke(): KType {
    return typeOf<JavaScriptArrayBuffer>()
  }
}
