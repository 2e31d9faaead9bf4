/*
 * Stand-in for expo-modules-core's JavaScriptArrayBuffer; the project only names its type.
 */
package expo.modules.kotlin.jni

class JavaScriptArrayBuffer
