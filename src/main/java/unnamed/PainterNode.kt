/*
 * Draws a painter-backed node with an optional color filter and an alpha. draw takes the unsized
 * path when painter is the Shapes.rectangle() instance and the sized path otherwise, and then always
 * calls r.drawContent(). The sized path builds an Outline from the painter for the current
 * r.getSize() and layout direction. It keeps that Outline until the size, the direction or the
 * painter changes. onObservedReadsChanged clears this cache before calling invalidateDraw.
 */
package unnamed

internal class PainterNode(
    private var size: Long,
    private var colorFilter: Brush?,
    private var alpha: Float,
    private var painter: Shape
) :
    Modifier.Node(),
    ObserverModifierNode,
    SemanticsModifierNode,
    DrawModifierNode {
    private var shouldAutoInvalidate = false
    private var sizeToIntrinsics = false
    private var cachedDrawSize: Long = Size.unspecified()
    private var cachedDrawCache: Outline? = null
    private var pendingDrawCache: Outline? = null
    private var cachedLayoutDirection: LayoutDirection? = null
    private var cachedPainter: Shape? = null

    fun getPainter() = painter

    fun setPainter(value: Shape) {
        this.painter = value
    }

    fun setAlpha(value: Float) {
        this.alpha = value
    }

    fun setColorFilter(value: Brush?) {
        this.colorFilter = value
    }

    override fun applySemantics(up: SemanticsPropertyReceiver) {
        SemanticsProperties.setShape(up, painter)
    }

    private fun createDrawCache(gt: PainterNode, r: ContentDrawScope) {
        gt.pendingDrawCache = gt.painter.createOutline(r.getSize(), r.getLayoutDirection(), r)
    }

    // Reuses the cached draw cache while size, layout direction and painter are unchanged.
    private fun getOrCreateDrawCache(r: ContentDrawScope): Outline {
        val drawCache: Outline?
        if (Size.areEqual(r.getSize(), cachedDrawSize) &&
            r.getLayoutDirection() == cachedLayoutDirection &&
            cachedPainter == painter
        ) {
            drawCache = cachedDrawCache!!
        } else {
            // The block stores its result in pendingDrawCache, which is read and cleared right
            // after, so this code relies on the block having run before observeReads returns.
            ObserverModifierNodes.observeReads(this) { createDrawCache(this, r) }

            drawCache = pendingDrawCache
            pendingDrawCache = null
        }
        cachedDrawCache = drawCache
        cachedDrawSize = r.getSize()
        cachedLayoutDirection = r.getLayoutDirection()
        cachedPainter = painter
        return drawCache!!
    }

    private fun drawSized(r: ContentDrawScope) {
        val drawCache = getOrCreateDrawCache(r)
        // Nothing is drawn with size when it matches Color.unspecified().
        if (!Color.areEqual(size, Color.unspecified())) {
            OutlineDrawing.drawOutlineDefault(r, drawCache, size, 0.0f, null, null, 0, 60, null)
        }
        // The filter and alpha are not part of the cache key; they are read on every draw, so
        // their setters take effect on the next draw without rebuilding the cache.
        val colorFilter = this.colorFilter
        if (colorFilter != null) {
            OutlineDrawing.drawOutlineDefault(r, drawCache, colorFilter, alpha, null, null, 0, 56, null)
        }
    }

    private fun drawUnsized(r: ContentDrawScope) {
        if (!Color.areEqual(size, Color.unspecified())) {
            DrawScope.drawRectDefault(r, size, 0L, 0L, 0.0f, null, null, 0, 126, null)
        }
        val colorFilter = this.colorFilter
        if (colorFilter != null) {
            DrawScope.drawRectDefault(r, colorFilter, 0L, 0L, alpha, null, null, 0, 118, null)
        }
    }

    override fun shouldAutoInvalidate(): Boolean = shouldAutoInvalidate

    override fun shouldMergeDescendantSemantics(): Boolean {
        return sizeToIntrinsics
    }

    fun setSize(value: Long) {
        this.size = value
    }

    override fun draw(r: ContentDrawScope) {
        if (painter === Shapes.rectangle()) {
            drawUnsized(r)
        } else {
            drawSized(r)
        }
        r.drawContent()
    }

    override fun onObservedReadsChanged() {
        cachedDrawSize = Size.unspecified()
        cachedLayoutDirection = null
        cachedDrawCache = null
        cachedPainter = null
        DrawModifierNodes.invalidateDraw(this)
    }
}
