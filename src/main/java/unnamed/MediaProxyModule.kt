/*
 * Exposes a local media proxy server to JavaScript as the ExpoMediaProxy module. The server is
 * created lazily by start and reports incoming requests and closed connections back as onRequest
 * and onClose events. JavaScript then answers a request by its id: respond sends the status and
 * headers, write sends body chunks, and end flushes. OnDestroy stops the server, and the next
 * start builds a new one.
 */
package unnamed

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class MediaProxyModule : Module() {

    private var server: MediaProxyServer? = null

    override fun definition() = ModuleDefinition {
        Name("ExpoMediaProxy")
        Events("onRequest", "onClose")

        // START LOCAL SERVER
        AsyncFunction("start") { promise: Promise ->
            try {
                // Repeated start calls reuse the running server, so every caller gets the same
                // port.
                if (server == null) {
                    // The field is assigned only after start returns, so a server that fails to
                    // start is never kept and the next call tries again.
                    val s = MediaProxyServer(RequestEventForwarder(), CloseEventForwarder())
                    s.start()
                    server = s
                }
                promise.resolve(server!!.port)
            } catch (e: Exception) {
                promise.reject("ERR_MEDIA_PROXY_START", e.message ?: "cannot start", e)
            }
        }

        // RESPOND TO CLIENT
        AsyncFunction("respond") { id: String, status: Int, headers: Map<String, String>, promise: Promise ->
            val conn = server?.getConnection(id)
            // An unknown or already closed request id resolves false instead of rejecting.
            if (conn == null) {
                promise.resolve(false)
                return@AsyncFunction
            }
            // The promise stays pending until the connection invokes the callback with its success
            // flag.
            conn.sendHeaders(status, headers, RespondCallback(promise))
        }

        // WRITE DATA
        AsyncFunction("write") { id: String, chunk: ByteArray, promise: Promise ->
            val conn = server?.getConnection(id)
            if (conn == null) {
                promise.resolve(false)
                return@AsyncFunction
            }
            conn.write(chunk, WriteCallback(promise))
        }

        // END STREAM
        AsyncFunction("end") { id: String ->
            server?.getConnection(id)?.flush()
        }

        // Clearing the field after stopping means a later start creates a fresh server instead of
        // returning a stopped one.
        OnDestroy {
            server?.stop()
            server = null
        }
    }

    /**
     * Turns each proxied request into an onRequest event. The range keys are present only when the
     * request carries them, converted to Double.
     */
    private inner class RequestEventForwarder : (ProxyRequest) -> Unit {
        override fun invoke(request: ProxyRequest) {
            sendRequestEvent(request)
        }

        private fun sendRequestEvent(request: ProxyRequest) {
            this@MediaProxyModule.sendEvent(
                "onRequest",
                mutableMapOf<String, Any>(
                    "requestId" to request.id,
                    "method" to request.method,
                    "path" to request.path
                ).also {
                    request.rangeStart?.let { r -> it["rangeStart"] = r.toDouble() }
                    request.rangeEnd?.let { r -> it["rangeEnd"] = r.toDouble() }
                }
            )
        }
    }

    /**
     * Emits onClose with only the id of the request whose connection ended.
     */
    private inner class CloseEventForwarder : (String) -> Unit {
        override fun invoke(requestId: String) {
            sendCloseEvent(requestId)
        }
        private fun sendCloseEvent(requestId: String) {
            this@MediaProxyModule.sendEvent(
                "onClose",
                mapOf("requestId" to requestId)
            )
        }
    }

    /**
     * RespondCallback and WriteCallback both resolve their promise with the Boolean the connection
     * passes back.
     */
    private class RespondCallback(private val promise: Promise) : (Boolean) -> Unit {
        override fun invoke(response: Boolean) {
            promise.resolve(response)
        }
    }

    private class WriteCallback(private val promise: Promise) : (Boolean) -> Unit {
        override fun invoke(response: Boolean) {
            promise.resolve(response)
        }
    }
}
