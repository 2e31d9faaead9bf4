/*
 * Compose UI's drawing types, as far as PainterNode uses them. The draw scope is the drawing back
 * end and does the fills. Sizes and colors are packed in Longs as Compose packs them.
 */
package unnamed

/**
 * DrawScope: the size being drawn, its layout direction, and the fills. Style, color filter
 * and blend mode are always left at their defaults here (fill, none, source-over), so the fills
 * take none of them.
 */
interface DrawScope {
    fun getSize(): Long

    fun getLayoutDirection(): LayoutDirection

    fun drawRect(color: Long, topLeft: Long, size: Long, alpha: Float)

    fun drawRect(brush: Brush, topLeft: Long, size: Long, alpha: Float)

    fun drawOutline(outline: Outline, color: Long, alpha: Float)

    fun drawOutline(outline: Outline, brush: Brush, alpha: Float)

    /**
     * drawRect with its defaults filled in: bit 2^i of mask set means the i-th parameter after the
     * scope was left out. topLeft defaults to the origin, size to the scope's size less topLeft,
     * alpha to 1. One fills with a color, the other with a brush.
     */
    companion object {
        fun drawRectDefault(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
            val offset = if (mask and 2 != 0) 0L else topLeft
            scope.drawRect(color, offset, if (mask and 4 != 0) sizeLess(scope.getSize(), offset) else size, if (mask and 8 != 0) 1f else alpha)
        }

        fun drawRectDefault(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
            val offset = if (mask and 2 != 0) 0L else topLeft
            scope.drawRect(brush, offset, if (mask and 4 != 0) sizeLess(scope.getSize(), offset) else size, if (mask and 8 != 0) 1f else alpha)
        }

        // Width and height are float bits in the high and low halves, as are an offset's x and y.
        private fun sizeLess(size: Long, offset: Long): Long {
            val width = Float.fromBits((size ushr 32).toInt()) - Float.fromBits((offset ushr 32).toInt())
            val height = Float.fromBits(size.toInt()) - Float.fromBits(offset.toInt())
            return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }
}

/** ContentDrawScope: a DrawScope that can also draw the content the node decorates. */
interface ContentDrawScope : DrawScope {
    fun drawContent()
}

/** drawOutline with its defaults filled in (mask as for [DrawScope.drawRectDefault]): with a color or with a brush. */
object OutlineDrawing {
    fun drawOutlineDefault(scope: DrawScope, outline: Outline, color: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
        scope.drawOutline(outline, color, if (mask and 4 != 0) 1f else alpha)
    }

    fun drawOutlineDefault(scope: DrawScope, outline: Outline, brush: Brush, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
        scope.drawOutline(outline, brush, if (mask and 4 != 0) 1f else alpha)
    }
}

/** Shape: gives its outline for a size and layout direction, against the scope's density. */
interface Shape {
    fun createOutline(size: Long, layoutDirection: LayoutDirection, density: DrawScope): Outline
}

/** Outline: a shape's form at one size, which the draw scope fills. */
abstract class Outline {
    /** The outline of the [Shapes.rectangle] shape: the whole size from the origin. */
    class Rectangle(val size: Long) : Outline()
}

/** Brush: paints an area other than with one color (a gradient, an image); the draw scope applies it. */
abstract class Brush

enum class LayoutDirection {
    Ltr,
    Rtl
}

/** The rectangle shape, shared: rectangle() returns it. */
object Shapes {
    private val rectangle = object : Shape {
        override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: DrawScope): Outline = Outline.Rectangle(size)
    }

    fun rectangle(): Shape = rectangle
}

/** Size: unspecified() is two NaN floats, areEqual compares two packed sizes. */
class Size private constructor() {
    companion object {
        fun unspecified(): Long = 0x7FC000007FC00000L

        fun areEqual(first: Long, second: Long): Boolean = first == second
    }
}

/** Color: unspecified() has all components zero in the unspecified color space (id 16), areEqual compares two packed colors. */
class Color private constructor() {
    companion object {
        fun unspecified(): Long = 0x10L

        fun areEqual(first: Long, second: Long): Boolean = first == second
    }
}
