package com.xiaopo.flying.logoSticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        // mutate() so that the alpha set here stays with this sticker and not every copy of the image
        this.drawable = drawable.mutate();
        // The drawable is drawn at its intrinsic size from (0, 0), matching getWidth and
        // getHeight.
        this.drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }

    /**
     * Takes 0 to 255. It changes only this sticker's mutated drawable.
     */
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }
}
