/*
 * Replaces a run of text with one glyph from the rasterizer's repository, drawn in the
 * repository's typeface and scaled to the surrounding font. getSize derives a scale from the
 * paint's line height and the table's height entry, then stores the scaled width as padding. draw
 * uses that padding for the background width, so getSize must run before draw. draw also merges
 * any other character styles on the range into a reused TextPaint.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

import fonts.GlyphTable;
import support.Checks;

public final class RasterSpan extends ReplacementSpan {
    public final GlyphRasterizer rasterizer;

    public final Paint.FontMetricsInt fontMetrics;
    /**
     * The scaled glyph width in pixels; it stays -1 until getSize runs.
     */
    public short padding;
    /**
     * The line height divided by the table's height entry, recomputed on each getSize call.
     */
    public float scaleFactor;
    /**
     * A scratch paint for merging overlapping styles, created the first time it is needed and
     * reused after that.
     */
    public TextPaint textPaint;

    public RasterSpan(GlyphRasterizer rasterizer) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.padding = -1;
        this.scaleFactor = 1.0f;
        Checks.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint;
        CharacterStyle[] styles;
        boolean noStyles;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = (CharacterStyle[]) ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            noStyles = spans.length == 0;
            styles = spans;
        } else {
            noStyles = true;
            styles = null;
        }
        // Only this span covers the range: the given paint is used as is
        if (noStyles || (styles.length == 1 && styles[0] == this)) {
            textPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        } else {
            // Overlapping styles are applied to a copy, so the caller's paint is left unchanged.
            TextPaint cachedPaint = this.textPaint;
            if (cachedPaint == null) {
                TextPaint newPaint = new TextPaint();
                this.textPaint = newPaint;
                textPaint = newPaint;
            } else {
                textPaint = cachedPaint;
            }
            textPaint.set(paint);
            if (styles != null) {
                for (CharacterStyle characterStyle : styles) {
                    characterStyle.updateDrawState(textPaint);
                }
            }
        }
        // A nonzero background color is filled as a rectangle padding pixels wide. The color and
        // style are then restored, so the glyph is drawn in the text color.
        if (textPaint != null && textPaint.bgColor != 0) {
            float right = this.padding + x;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        RasterRegistry.getInstance();
        int baselineY = y;
        float baseline = baselineY;
        if (textPaint != null) {
            paint = textPaint;
        }
        GlyphRasterizer rasterizer = this.rasterizer;
        MetadataRepository repository = rasterizer.repository;
        Typeface typeface = (Typeface) repository.typeface;
        // The typeface is changed only for this drawText call and then restored, because paint may
        // be the caller's own.
        Typeface oldTypeface = paint.getTypeface();
        paint.setTypeface(typeface);
        // Each glyph takes two chars in glyphChars; for example, index 3 draws chars 6 and 7.
        canvas.drawText((char[]) repository.glyphChars, (rasterizer.index * 2) + 0, 2, x, baseline, paint);
        paint.setTypeface(oldTypeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        short width = 0;
        Paint.FontMetricsInt metrics = this.fontMetrics;
        paint.getFontMetricsInt(metrics);
        // Example: ascent -20 and descent 5 give a height of 25. A table height of 100 gives a
        // scaleFactor of 0.25, and a table width of 80 then gives padding 20.
        float height = Math.abs(metrics.descent - metrics.ascent) * 1.0f;
        GlyphRasterizer rasterizer = this.rasterizer;
        GlyphTable table = rasterizer.metadata();
        int heightOffset = table.offset(14);
        this.scaleFactor = height / (heightOffset != 0 ? ((ByteBuffer) table.buffer).getShort(heightOffset + table.position) : (short) 0);
        GlyphTable table2 = rasterizer.metadata();

        int heightOffset2 = table2.offset(14);
        if (heightOffset2 != 0) {
            short unusedHeight = ((ByteBuffer) table2.buffer).getShort(heightOffset2 + table2.position);
        }
        GlyphTable table3 = rasterizer.metadata();
        int widthOffset = table3.offset(12);
        // Without a width entry, width stays 0, so padding and the returned size are both 0.
        if (widthOffset != 0) {
            width = ((ByteBuffer) table3.buffer).getShort(widthOffset + table3.position);
        }
        this.padding = (short) (width * this.scaleFactor);
        // When fm is given, it receives the paint's own metrics unchanged, so the line height is
        // not affected.
        if (fm != null) {
            Paint.FontMetricsInt ownMetrics = this.fontMetrics;
            fm.ascent = ownMetrics.ascent;
            fm.descent = ownMetrics.descent;
            fm.top = ownMetrics.top;
            fm.bottom = ownMetrics.bottom;
        }
        return this.padding;
    }
}
