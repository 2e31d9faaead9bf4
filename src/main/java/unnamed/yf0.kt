/*
 * Camera pipe component, made with a() and its builder: b sets the configuration module, c the
 * thread module, a builds the component and fails with IllegalStateException when one is missing.
 */
package unnamed

internal class yf0 private constructor(
  private val config: aO,
  private val threadConfig: h34
) {
  class Builder {
    private var config: aO? = null
    private var threadConfig: h34? = null

    fun b(config: aO): Builder {
      this.config = config
      return this
    }

    fun c(threadConfig: h34): Builder {
      this.threadConfig = threadConfig
      return this
    }

    fun a(): yf0 = yf0(
      checkNotNull(config) { "aO must be set" },
      checkNotNull(threadConfig) { "h34 must be set" }
    )
  }

  companion object {
    fun a(): Builder = Builder()
  }
}
