/*
 * Sealed builder contract whose with-methods return a builder and whose X0 always returns this
 * same instance.
 */
package unnamed

sealed class BuilderBase : BE1() {
  abstract fun withOption(option: Lb4): BuilderBase
  abstract fun withFlag(option: Boolean): BuilderBase
  final override fun X0(): BuilderBase = this
  abstract fun withConfig(option: JE1): BuilderBase
}
