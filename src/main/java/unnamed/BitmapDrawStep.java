/*
 * A step that draws a bitmap onto a canvas inside a box.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BitmapDrawStep {
    private final TransformConfig config;

    public BitmapDrawStep(TransformConfig config) {
        this.config = config;
    }

    public abstract Bitmap draw(Canvas canvas, Paint paint, int x, Bitmap bitmap, DrawBox box);
}
