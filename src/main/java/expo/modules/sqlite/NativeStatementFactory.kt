/*
 * Builds a fresh NativeStatement on each call and ignores every element of the given array.
 */
package expo.modules.sqlite

class NativeStatementFactory : (Array<*>) -> NativeStatement {
  fun createStatement(it: Array<*>) = NativeStatement()

  override fun invoke(it: Array<*>): NativeStatement = createStatement(it)
}
