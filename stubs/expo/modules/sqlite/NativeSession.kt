/*
 * Stand-in for expo-sqlite's NativeSession; the project only names its type.
 */
package expo.modules.sqlite

class NativeSession
