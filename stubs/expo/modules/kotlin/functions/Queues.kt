/*
 * Stand-in for expo-modules-core's queues: where an async function body runs.
 */
package expo.modules.kotlin.functions

enum class Queues {
  MAIN,
  DEFAULT
}
