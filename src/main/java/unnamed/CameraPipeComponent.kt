/*
 * Camera pipe component, made with builder(): cameraPipeConfigModule sets the configuration module,
 * threadConfigModule the thread module, build builds the component and fails with
 * IllegalStateException when one is missing.
 */
package unnamed

internal class CameraPipeComponent private constructor(
  private val config: CameraPipeConfigModule,
  private val threadConfig: ThreadConfigModule
) {
  class Builder {
    private var config: CameraPipeConfigModule? = null
    private var threadConfig: ThreadConfigModule? = null

    fun cameraPipeConfigModule(config: CameraPipeConfigModule): Builder {
      this.config = config
      return this
    }

    fun threadConfigModule(threadConfig: ThreadConfigModule): Builder {
      this.threadConfig = threadConfig
      return this
    }

    fun build(): CameraPipeComponent = CameraPipeComponent(
      checkNotNull(config) { "CameraPipeConfigModule must be set" },
      checkNotNull(threadConfig) { "ThreadConfigModule must be set" }
    )
  }

  companion object {
    fun builder(): Builder = Builder()
  }
}
