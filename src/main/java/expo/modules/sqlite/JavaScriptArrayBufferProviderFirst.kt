/*
 * Returns the KType of JavaScriptArrayBuffer from the Expo JNI package, non-nullable, built with
 * typeOf on each call.
 */
package expo.modules.sqlite

import expo.modules.kotlin.jni.JavaScriptArrayBuffer
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object JavaScriptArrayBufferProviderFirst : () -> KType {
  override fun invoke(): KType {
    return typeOf<JavaScriptArrayBuffer>()
  }
}
