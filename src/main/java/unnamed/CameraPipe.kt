/*
 * Defines the CameraPipe entry point: nested configuration types, the operations an implementation
 * provides, and a factory. CameraPipeConfig groups the application context with thread, backend,
 * interop, image-source, flag, compat and memory settings, each with a default when omitted.
 * create passes the whole config, along with its thread config, to a component builder and wraps
 * the built component in CameraPipeImpl, tracing how long the build takes. CameraBackendConfig
 * checks at construction that a named backend is present among the supplied backends.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.os.Handler
import android.os.Trace
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope

internal interface CameraPipe {
    class CameraBackendConfig
    constructor(
        val backend: CameraBackend? = null,
        val backendName: String? = null,
        val cameraBackends: Map<CameraBackendId, Function0<*>> = emptyMap(),
    ) {
        // A null backendName skips this check; otherwise, for example, backendName "x" with an
        // empty map throws IllegalStateException and lists the available keys.
        init {
            backendName?.let {
                check(cameraBackends.containsKey(CameraBackendId.of(it))) {
                    "${CameraBackendId.asString(it)} does not exist in cameraBackends! " +
                        "Available backends are: ${cameraBackends.keys}"
                }
            }
        }
    }

    data class CameraInteropConfig
    constructor(
        val cameraDeviceStateCallback: CameraDevice.StateCallback? = null,
        val cameraCaptureSessionListener: CameraCallbacks.CaptureSessionListener? = null,
        val cameraOpenRetryMaxTimeout: TimeoutDuration? = null,
        val cameraSystemCallbacks: CameraCallbacks.SystemCallbacks? = null
    )

    data class CameraFlags
    constructor(
        val strictModeEnabled: Boolean = false,
        val cameraOpenAbortEnabled: Boolean = false,
    ) {
        // Prints under the shorter name Flags rather than CameraFlags.
        override fun toString(): String =
            "Flags(strictModeEnabled=$strictModeEnabled, cameraOpenAbortEnabled=$cameraOpenAbortEnabled)"
    }

    data class CameraPipeConfig
    constructor(
        val appContext: Context,
        val threadConfig: ThreadConfig = ThreadConfig(),
        val cameraBackendConfig: CameraBackendConfig = CameraBackendConfig(),
        val cameraInteropConfig: CameraInteropConfig = CameraInteropConfig(),
        val imageSources: ImageSources? = null,
        val flags: CameraFlags = CameraFlags(),
        val platformApiCompat: PlatformApiCompat? = null,
        val memoryEstimator: MemoryEstimator = MemoryEstimator.getDefault()
    ) {
        // Lists every field under the shorter name Config.
        override fun toString(): String =
            "Config(appContext=$appContext, threadConfig=$threadConfig, " +
                "cameraBackendConfig=$cameraBackendConfig, cameraInteropConfig=$cameraInteropConfig, " +
                "imageSources=$imageSources, flags=$flags, platformApiCompat=$platformApiCompat, " +
                "memoryEstimator=$memoryEstimator)"
    }

    fun getCameraGraph(): CameraGraph

    fun shutdown()

    fun getCameraSystem(): CameraSystem

    suspend fun createSession(config: Camera.Config): Any?

    fun openCamera(config: Camera.Config): Camera

    fun listCameras(config: Camera.Query): List<*>

    /**
     * Every executor, handler and scope here is optional and defaults to null; create passes this
     * object to ThreadConfigModule.
     */
    data class ThreadConfig
    constructor(
            val defaultLightweightExecutor: Executor? = null,
            val defaultBackgroundExecutor: Executor? = null,
            val defaultBlockingExecutor: Executor? = null,
            val defaultCameraExecutor: Executor? = null,
            val defaultCameraHandler: Handler? = null,
            val defaultCameraHandlerFn: Function0<Handler>? = null,
            val testOnlyScope: CoroutineScope? = null
    )

    /**
     * Naming the companion lets callers write CameraPipe.create(config) directly on the interface.
     */
    companion object CameraPipeFactory
    {
        fun create(config: CameraPipeConfig): CameraPipe {
            val component =
                try {
                    // Trace how long it takes to create a CameraPipe instance.
                    Trace.beginSection("CameraPipe")
                    // The same config feeds two modules: CameraPipeConfigModule receives it whole,
                    // and ThreadConfigModule receives only its threadConfig.
                    CameraPipeComponent.builder().cameraPipeConfigModule(CameraPipeConfigModule(config)).threadConfigModule(ThreadConfigModule(config.threadConfig)).build()
                } finally {
                    // Runs in finally so the trace section closes even when the build throws; the
                    // exception still propagates out of create.
                    Trace.endSection()
                }
            return CameraPipeImpl(component)
        }
    }
}
