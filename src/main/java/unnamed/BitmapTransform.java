/*
 * A draw step whose draw first checks the box and then delegates to transform with null
 * dimensions. Any override of transform must therefore accept null for dimensions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapTransform extends BitmapDrawStep {
    public int amount = 0;

    public BitmapTransform(TransformConfig config) {
        super(config);
    }

    public Bitmap transform(Canvas canvas, Paint paint, int x, Bitmap bitmap, TransformDimensions dimensions) {
        return null;
    }

    @Override
    public Bitmap draw(Canvas canvas, Paint paint, int x, Bitmap bitmap, DrawBox box) {
        ValueChecks.check(box);
        return transform(canvas, paint, x, bitmap, null);
    }
}
