/*
 * Draws a painter-backed node with an optional color filter and an alpha. K takes the unsized path
 * when painter is the D53.a() instance and the sized path otherwise, and then always calls r.C2().
 * The sized path builds an ow2 from the painter for the current r.c() and layout direction. It
 * keeps that ow2 until the size, the direction or the painter changes. M0 clears this cache before
 * calling EC0.a.
 */
package unnamed

internal class PainterNode(
    private var size: Long,
    private var colorFilter: NC?,
    private var alpha: Float,
    private var painter: ns3
) :
    pg2.c(),
    Ps2,
    Fp3,
    DC0 {
    private var shouldAutoInvalidate = false
    private var sizeToIntrinsics = false
    private var cachedDrawSize: Long = Kx3.b.a()
    private var cachedDrawCache: ow2? = null
    private var pendingDrawCache: ow2? = null
    private var cachedLayoutDirection: uF1? = null
    private var cachedPainter: ns3? = null

    fun getPainter() = painter

    fun setPainter(value: ns3) {
        this.painter = value
    }

    fun setAlpha(value: Float) {
        this.alpha = value
    }

    fun setColorFilter(value: NC?) {
        this.colorFilter = value
    }

    override fun a1(up: Up3) {
        Rp3.s0(up, painter)
    }

    private fun createDrawCache(gt: PainterNode, r: R80) {
        gt.pendingDrawCache = gt.painter.a(r.c(), r.getLayoutDirection(), r)
    }

    // Reuses the cached draw cache while size, layout direction and painter are unchanged.
    private fun getOrCreateDrawCache(r: R80): ow2 {
        val drawCache: ow2?
        if (Kx3.f(r.c(), cachedDrawSize) &&
            r.getLayoutDirection() == cachedLayoutDirection &&
            cachedPainter == painter
        ) {
            drawCache = cachedDrawCache!!
        } else {
            // The block stores its result in pendingDrawCache, which is read and cleared right
            // after, so this code relies on the block having run before Qs2.a returns.
            Qs2.a(this) { createDrawCache(this, r) }

            drawCache = pendingDrawCache
            pendingDrawCache = null
        }
        cachedDrawCache = drawCache
        cachedDrawSize = r.c()
        cachedLayoutDirection = r.getLayoutDirection()
        cachedPainter = painter
        return drawCache!!
    }

    private fun drawSized(r: R80) {
        val drawCache = getOrCreateDrawCache(r)
        // Nothing is drawn with size when it matches zZ.b.e().
        if (!zZ.m(size, zZ.b.e())) {
            qw2.e(r, drawCache, size, 0.0f, null, null, 0, 60, null)
        }
        // The filter and alpha are not part of the cache key; they are read on every draw, so
        // their setters take effect on the next draw without rebuilding the cache.
        val colorFilter = this.colorFilter
        if (colorFilter != null) {
            qw2.c(r, drawCache, colorFilter, alpha, null, null, 0, 56, null)
        }
    }

    private fun drawUnsized(r: R80) {
        if (!zZ.m(size, zZ.b.e())) {
            JC0.H0(r, size, 0L, 0L, 0.0f, null, null, 0, 126, null)
        }
        val colorFilter = this.colorFilter
        if (colorFilter != null) {
            JC0.T1(r, colorFilter, 0L, 0L, alpha, null, null, 0, 118, null)
        }
    }

    override fun O2(): Boolean = shouldAutoInvalidate

    override fun S(): Boolean {
        return sizeToIntrinsics
    }

    fun setSize(value: Long) {
        this.size = value
    }

    override fun K(r: R80) {
        if (painter === D53.a()) {
            drawUnsized(r)
        } else {
            drawSized(r)
        }
        r.C2()
    }

    override fun M0() {
        cachedDrawSize = Kx3.b.a()
        cachedLayoutDirection = null
        cachedDrawCache = null
        cachedPainter = null
        EC0.a(this)
    }
}
