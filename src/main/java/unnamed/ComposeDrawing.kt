/*
 * Compose UI's drawing types, as far as PainterNode uses them. JC0 is DrawScope and R80
 * ContentDrawScope; the scope is the drawing back end and does the fills. Sizes and colors are
 * packed in Longs as Compose packs them.
 */
package unnamed

/**
 * DrawScope: the size being drawn (c), its layout direction, and the fills. Style, color filter
 * and blend mode are always left at their defaults here (fill, none, source-over), so the fills
 * take none of them.
 */
interface JC0 {
    fun c(): Long

    fun getLayoutDirection(): uF1

    fun drawRect(color: Long, topLeft: Long, size: Long, alpha: Float)

    fun drawRect(brush: NC, topLeft: Long, size: Long, alpha: Float)

    fun drawOutline(outline: ow2, color: Long, alpha: Float)

    fun drawOutline(outline: ow2, brush: NC, alpha: Float)

    /**
     * drawRect with its defaults filled in: bit 2^i of mask set means the i-th parameter after the
     * scope was left out. topLeft defaults to the origin, size to the scope's size less topLeft,
     * alpha to 1. H0 fills with a color, T1 with a brush.
     */
    companion object {
        fun H0(scope: JC0, color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
            val offset = if (mask and 2 != 0) 0L else topLeft
            scope.drawRect(color, offset, if (mask and 4 != 0) sizeLess(scope.c(), offset) else size, if (mask and 8 != 0) 1f else alpha)
        }

        fun T1(scope: JC0, brush: NC, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
            val offset = if (mask and 2 != 0) 0L else topLeft
            scope.drawRect(brush, offset, if (mask and 4 != 0) sizeLess(scope.c(), offset) else size, if (mask and 8 != 0) 1f else alpha)
        }

        // Width and height are float bits in the high and low halves, as are an offset's x and y.
        private fun sizeLess(size: Long, offset: Long): Long {
            val width = Float.fromBits((size ushr 32).toInt()) - Float.fromBits((offset ushr 32).toInt())
            val height = Float.fromBits(size.toInt()) - Float.fromBits(offset.toInt())
            return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    }
}

/** ContentDrawScope: a DrawScope that can also draw the content the node decorates (C2). */
interface R80 : JC0 {
    fun C2()
}

/** drawOutline with its defaults filled in (mask as for [JC0.H0]): e fills with a color, c with a brush. */
object qw2 {
    fun e(scope: JC0, outline: ow2, color: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
        scope.drawOutline(outline, color, if (mask and 4 != 0) 1f else alpha)
    }

    fun c(scope: JC0, outline: ow2, brush: NC, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int, marker: Any?) {
        scope.drawOutline(outline, brush, if (mask and 4 != 0) 1f else alpha)
    }
}

/** Shape: a gives its outline for a size and layout direction, against the scope's density. */
interface ns3 {
    fun a(size: Long, layoutDirection: uF1, density: JC0): ow2
}

/** Outline: a shape's form at one size, which the draw scope fills. */
abstract class ow2 {
    /** The outline of [D53]'s rectangle: the whole size from the origin. */
    class Rectangle(val size: Long) : ow2()
}

/** Brush: paints an area other than with one color (a gradient, an image); the draw scope applies it. */
abstract class NC

/** LayoutDirection. */
enum class uF1 {
    Ltr,
    Rtl
}

/** The rectangle shape, shared: a() returns it. */
object D53 {
    private val rectangle = object : ns3 {
        override fun a(size: Long, layoutDirection: uF1, density: JC0): ow2 = ow2.Rectangle(size)
    }

    fun a(): ns3 = rectangle
}

/** Size: b.a() is Unspecified (two NaN floats), f compares two packed sizes. */
class Kx3 private constructor() {
    companion object b {
        fun a(): Long = 0x7FC000007FC00000L

        fun f(first: Long, second: Long): Boolean = first == second
    }
}

/** Color: b.e() is Unspecified (all components zero in the unspecified color space, id 16), m compares two packed colors. */
class zZ private constructor() {
    companion object b {
        fun e(): Long = 0x10L

        fun m(first: Long, second: Long): Boolean = first == second
    }
}
