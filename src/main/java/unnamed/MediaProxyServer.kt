/*
 * Serves local HTTP clients on a loopback port and gives each request its own daemon thread. The
 * thread parses the request line and an optional Range header into a ProxyRequest with a random
 * UUID id, then passes it to onRequest. The response is produced by other code, which queues
 * headers and body chunks on that id's Connection. The connection's pump loop writes them to the
 * socket until a flush, 90 idle seconds or a close, and then onClose reports the id. Call start
 * after construction and stop to shut down.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

internal class MediaProxyServer(
    private val onRequest: (request: ProxyRequest) -> Unit,
    private val onClose: (id: String) -> Unit,
) {
    private val serverSocket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    /**
     * An entry exists only while handleSocket runs for that request.
     */
    private val connections = ConcurrentHashMap<String, Connection>()
    val port: Int get() = serverSocket.localPort

    @Volatile
    private var running = true

    fun start() {
        Thread({ acceptLoop() }, "media-proxy-accept").apply { isDaemon = true }.start()
    }

    fun stop() {
        running = false
        try { serverSocket.close() } catch (e: IOException) { }
        connections.values.forEach { it.close() }
        connections.clear()
    }

    private fun acceptLoop() {
        while (running) {
            // stop closes the server socket, which makes accept throw; with running false the loop
            // exits, otherwise it tries again.
            val socket = try { serverSocket.accept() } catch (e: IOException) { if (!running) return else continue }
            Thread({ handleSocket(socket) }, "media-proxy-connection").apply { isDaemon = true }.start()
        }
    }

    private fun handleSocket(socket: Socket) {
        // The 10-second read timeout covers header parsing, so a silent client makes parseRequest
        // throw, and the socket is dropped without any callback.
        socket.soTimeout = 10000
        val request = try { parseRequest(socket.getInputStream()) } catch (e: Exception) { null }
        if (request == null) {
            try { socket.close() } catch (e: IOException) { }
            return
        }

        val connection = Connection(request.id, socket)
        // The connection is registered before onRequest runs so the callback can already find it
        // through getConnection.
        connections[request.id] = connection
        try {
            onRequest(request)
            // This blocks the connection thread until the response ends; the finally block then
            // always unregisters, closes and reports the id.
            connection.pump()
        } finally {
            connections.remove(request.id)
            connection.close()
            onClose(request.id)
        }
    }

    fun getConnection(id: String): Connection? = connections[id]

    private fun parseRequest(stream: InputStream): ProxyRequest? {
        val sb = StringBuilder()
        var state = 0
        // Headers are capped at 16384 characters; if no blank line appears by then, whatever was
        // read is parsed anyway.
        while (sb.length < 16384) {
            val b = stream.read()
            if (b < 0) return null
            sb.append(b.toChar())
            // state keeps the last four bytes, with older ones shifted out of the Int; after CR LF
            // CR LF it equals 0x0D0A0D0A.
            state = (state shl 8) or b
            // Stop at the blank line ending the header block ("\r\n\r\n").
            if (state == 0x0D0A0D0A) break
        }
        val lines = sb.split("\r\n")
        val requestLine = lines.firstOrNull()?.split(' ')
        if (requestLine == null || requestLine.size < 2) return null
        var start: Long? = null
        var end: Long? = null
        for (line in lines.drop(1)) {
            val colon = line.indexOf(':')
            if (colon <= 0) continue
            val name = line.substring(0, colon).trim()
            // Other headers are ignored; if Range repeats, the last matching one wins.
            if (!name.equals("range", ignoreCase = true)) continue
            val m = RANGE_PATTERN.find(line.substring(colon + 1).trim()) ?: continue
            // For "bytes=100-199" this gives 100 and 199, and for "bytes=100-" it gives 100 and
            // null; digits too long for a Long also give null.
            start = m.groupValues[1].takeIf { it.isNotEmpty() }?.toLongOrNull()
            end = m.groupValues[2].takeIf { it.isNotEmpty() }?.toLongOrNull()
            // "bytes=-N" asks for the last N bytes; it is kept as a negative start.
            if (m.groupValues[1].isEmpty() && end != null) { start = -end; end = null }
        }
        return ProxyRequest(UUID.randomUUID().toString(), requestLine[0], requestLine[1], start, end)
    }

    /**
     * Any thread may queue messages, but only the pump thread writes to the socket and runs the
     * done callbacks, passing true once bytes are flushed.
     */
    class Connection(private val id: String, private val client: Socket) {
        private sealed class Message {
            class SendHeaders(val status: Int, val headers: Map<String, String>, val done: (Boolean) -> Unit) : Message()
            class WriteRequest(val bytes: ByteArray, val done: (Boolean) -> Unit) : Message()
            object Flush : Message()
        }

        private val queue = LinkedBlockingQueue<Message>()
        private val output = client.getOutputStream().buffered(65536)

        @Volatile
        private var closed = false

        fun sendHeaders(status: Int, headers: Map<String, String>, done: (Boolean) -> Unit) {
            if (closed) { done(false); return }
            val message = Message.SendHeaders(status, headers, done)
            queue.put(message)
            // A close that drained the queue before this put leaves the callback to this call.
            if (closed && queue.remove(message)) done(false)
        }

        fun write(bytes: ByteArray, done: (Boolean) -> Unit) {
            if (closed) { done(false); return }
            val message = Message.WriteRequest(bytes, done)
            queue.put(message)
            if (closed && queue.remove(message)) done(false)
        }

        fun flush() {
            if (!closed) queue.put(Message.Flush)
        }

        fun close() {
            // Closing more than once does nothing; the queue is drained so every pending callback
            // still receives false.
            if (closed) return
            closed = true
            try { client.close() } catch (e: IOException) { }
            while (true) {
                val m = queue.poll() ?: break
                when (m) {
                    is Message.SendHeaders -> m.done(false)
                    is Message.WriteRequest -> m.done(false)
                    Message.Flush -> {}
                }
            }
        }

        fun pump() {
            while (!closed) {
                // If no message arrives within 90 seconds, the loop ends and handleSocket closes
                // the connection.
                val message = queue.poll(90L, TimeUnit.SECONDS) ?: break
                when (message) {
                    is Message.SendHeaders -> {
                        // If the connection has closed, !closed short-circuits, so the message
                        // reports false without writing.
                        val ok = !closed && try { writeHeaders(message.status, message.headers); true }
                                 catch (e: SocketException) { close(); false }
                                 catch (e: IOException) { close(); false }
                        message.done(ok)
                    }
                    is Message.WriteRequest -> {
                        val ok = !closed && try { output.write(message.bytes); output.flush(); true }
                                 catch (e: SocketException) { close(); false }
                                 catch (e: IOException) { close(); false }
                        message.done(ok)
                    }
                    // Flush marks the end of the response: pump returns and handleSocket closes
                    // the socket.
                    Message.Flush -> {
                        if (!closed) try { output.flush() } catch (e: SocketException) { close() } catch (e: IOException) { close() }
                        break
                    }
                }
            }
        }

        private fun writeHeaders(status: Int, headers: Map<String, String>) {
            val sb = StringBuilder()
            sb.append("HTTP/1.1 ").append(status).append(' ').append(statusText(status)).append("\r\n")
            for ((k, v) in headers) sb.append(k).append(": ").append(v).append("\r\n")
            // Each socket serves one request, so every response says Connection: close.
            sb.append("Connection: close\r\n\r\n")
            output.write(sb.toString().toByteArray(Charsets.UTF_8))
            output.flush()
        }

        private fun statusText(status: Int) = when (status) {
            200 -> "OK"; 206 -> "Partial Content"; 404 -> "Not Found"; 416 -> "Range Not Satisfiable"; else -> "Error"
        }

        override fun toString(): String = "Connection($id)"
    }

    companion object {
        /**
         * Either bound may be empty, and only the first range of a multi-range value is matched.
         */
        private val RANGE_PATTERN = Regex("^bytes=(\\d*)-(\\d*)")
    }
}
