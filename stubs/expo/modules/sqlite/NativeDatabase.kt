/*
 * Stand-in for expo-sqlite's NativeDatabase; the project only names its type.
 */
package expo.modules.sqlite

class NativeDatabase
