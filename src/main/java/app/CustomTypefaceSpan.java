/*
 * A text span that sets a given typeface and adds a fixed pixel amount to the paint's current
 * size. Drawing and measuring both go through the same private apply, so the measured width
 * matches what is drawn. The sp enlargement is turned into pixels once, in the constructor.
 */
package app;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

/**
 * Draws its run in the given typeface, enlarged by the given number of sp.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;
    /** The enlargement in pixels. */
    public final float extraSize;

    public CustomTypefaceSpan(Context context, String family, Typeface typeface, double extraSp) {
        super(family);
        this.typeface = typeface;
        this.extraSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) extraSp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // Adds to the size already on the paint, so nested spans stack: a 20px base plus 3sp at a
        // scaled density of 2 gives 26px.
        paint.setTextSize(paint.getTextSize() + extraSize);
    }
}
