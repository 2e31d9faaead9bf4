/*
 * A text span that applies a fixed font-feature settings string to the paint. Setting it in both
 * updateDrawState and updateMeasureState keeps measured widths consistent with drawn text, since
 * such features can change glyph widths.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class SpanFontFeature extends MetricAffectingSpan {
    private final String fontFeatureSettings;

    public SpanFontFeature(String fontFeatureSettings) {
        this.fontFeatureSettings = fontFeatureSettings;
    }

    @Override // android.text.style.MetricAffectingSpan
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setFontFeatureSettings(this.fontFeatureSettings);
    }

    @Override // android.text.style.MetricAffectingSpan
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setFontFeatureSettings(this.fontFeatureSettings);
    }
}
