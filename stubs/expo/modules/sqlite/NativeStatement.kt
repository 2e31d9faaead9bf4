/*
 * Stand-in for expo-sqlite's NativeStatement; the project names its type and builds it with no arguments.
 */
package expo.modules.sqlite

class NativeStatement
