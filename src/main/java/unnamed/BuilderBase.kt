/*
 * Sealed builder contract whose with-methods return a builder and whose self always returns this
 * same instance.
 */
package unnamed

sealed class BuilderBase : SelfReturningBuilder() {
  abstract fun withOption(option: BuilderOption): BuilderBase
  abstract fun withFlag(option: Boolean): BuilderBase
  final override fun self(): BuilderBase = this
  abstract fun withConfig(option: BuilderConfig): BuilderBase
}
