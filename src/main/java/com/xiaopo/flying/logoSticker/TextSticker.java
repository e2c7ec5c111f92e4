/*
 * Draws one string with a TextPaint that starts white at 32sp, inside padding of 12dp on every
 * side. getWidth and getHeight are computed from the paint on each call, so changing the text,
 * size or typeface changes the bounds used for hit tests and corners at once. The colour, typeface
 * and alpha setters edit the paint in place.
 */
package com.xiaopo.flying.logoSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A line of text, drawn with the public textPaint, so that a shadow layer set on it (the neon glow)
 * is drawn too. Its size follows the text and the paint.
 */
public class TextSticker extends Sticker {

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    /**
     * Starts empty, so a sticker that never got setText measures as padding only.
     */
    private String text = "";

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        padding = Math.round(12 * density);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int getWidth() {
        // E.g. text measuring 100.3 px with 36 px padding gives 101 + 72 = 173.
        return (int) Math.ceil(textPaint.measureText(text)) + 2 * padding;
    }

    @Override
    public int getHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // ascent is negative, so the baseline sits at padding + |ascent| and the tallest glyphs
        // start right below the top padding.
        canvas.drawText(text, padding, padding - textPaint.getFontMetrics().ascent, textPaint);
    }

    public void setTextColor(int color) {
        // setColor also takes the alpha from the colour, so the old alpha is saved and restored,
        // and a colour change keeps the opacity bar's setting.
        int alpha = textPaint.getAlpha();
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }
}
