/*
 * One HTTP request that MediaProxyServer has read: its id, method and path, and the byte range it
 * asks for (a negative rangeStart with no rangeEnd asks for the last bytes).
 */
package unnamed

data class ProxyRequest(
    val id: String,
    val method: String,
    val path: String,
    val rangeStart: Long?,
    val rangeEnd: Long?,
)
