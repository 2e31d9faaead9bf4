/*
 * Stand-in for expo-sqlite's OpenDatabaseOptions; the project only names its type.
 */
package expo.modules.sqlite

class OpenDatabaseOptions
