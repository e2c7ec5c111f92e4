/*
 * Keeps an ordered list of stickers and one current selection, and turns touch sequences into
 * edits. ACTION_DOWN picks a mode from the icon hit or the topmost sticker under the finger and
 * saves that sticker's matrix; ACTION_MOVE rebuilds the matrix from the saved copy; ACTION_UP,
 * through onUp, ends the gesture as a delete, flip, zoom end, drag end or click. Hit tests and
 * icon positions use corners mapped through each sticker's matrix, so they follow any scale, turn
 * and mirror. The listener, when set, hears of each finished operation.
 */
package com.xiaopo.flying.logoSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalsalix.neonlogomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the stickers in the order added and lets the user select, move, zoom and turn, flip and
 * delete them. The selected sticker gets a border (showBorder) and three icons at its corners
 * (showIcons): delete at the top left, flip at the top right, zoom at the bottom right.
 */
public class StickerView extends View {

    /**
     * Callbacks for whoever owns the view; each is called only when a listener is set, and
     * onStickerDoubleTapped follows onStickerClicked on the second tap of a pair.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * The gesture under way: chosen on ACTION_DOWN and put back to NONE after ACTION_UP.
     */
    private enum Mode { NONE, DRAG, ZOOM, DELETE, FLIP }

    /**
     * showIcons also gates the icon hit tests in onTouchEvent, so hidden icons cannot be pressed;
     * setting either flag does not call invalidate, so the change shows at the next redraw.
     */
    public boolean showIcons;
    public boolean showBorder;

    /**
     * Drawing order: later stickers paint over earlier ones, and findSticker searches from the end
     * so a touch hits the one on top.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteIcon;
    private final Drawable flipIcon;
    private final Drawable zoomIcon;
    /**
     * Half the icon's side: 12dp, e.g. 36 px at density 3.
     */
    private final float iconRadius;
    private final int touchSlop;
    /**
     * The current sticker's matrix at ACTION_DOWN; moves rebuild from it, so each frame applies
     * the total change since the down and changes do not add up frame by frame.
     */
    private final Matrix downMatrix = new Matrix();
    private OnStickerOperationListener listener;
    private Sticker currentSticker;
    private Mode mode = Mode.NONE;
    private float downX;
    private float downY;
    /**
     * The sticker and event time of the last single click, used to detect a double tap.
     */
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.sticker_delete);
        flipIcon = ContextCompat.getDrawable(context, R.drawable.sticker_flip);
        zoomIcon = ContextCompat.getDrawable(context, R.drawable.sticker_zoom);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Puts the sticker in the middle of the view, selects it and tells the listener. */
    public void addSticker(Sticker sticker) {
        // setTranslate replaces any earlier matrix and uses the view's size at this moment; e.g. a
        // 200x100 sticker in a 1080x1080 view is placed at (440, 490).
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stickers are drawn first, so the border and icons stay above every sticker.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        if (showBorder) {
            // Lines join top left, top right, bottom right, bottom left and back to top left, so
            // the border follows the sticker when it is turned or mirrored.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        }
        if (showIcons) {
            // Icons follow the content's corners, not the screen's, so after a flip the delete
            // icon sits on the right side.
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, flipIcon, c[2], c[3]);
            drawIcon(canvas, zoomIcon, c[6], c[7]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        // A square of side 2 * iconRadius centred on the corner, rounded to whole pixels.
        icon.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius),
                Math.round(x + iconRadius), Math.round(y + iconRadius));
        icon.draw(canvas);
    }

    private boolean onIcon(float x, float y, float iconX, float iconY) {
        // The touch target is a circle 1.5 times the drawn half-size, e.g. 18dp; icons are tried
        // delete, then flip, then zoom, so where circles overlap on a small sticker, delete wins.
        return Math.hypot(x - iconX, y - iconY) <= iconRadius * 1.5f;
    }

    private Sticker findSticker(float x, float y) {
        // A sticker whose matrix cannot be inverted never matches, because contains returns false
        // for it.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Mode is reset on every new touch, so a gesture that ended without ACTION_UP
                // leaves no stale mode.
                mode = Mode.NONE;
                downX = x;
                downY = y;
                // Icons are tested before stickers, so a corner icon wins over any sticker lying
                // under it.
                if (currentSticker != null && showIcons) {
                    float[] c = currentSticker.getMappedCorners();
                    if (onIcon(x, y, c[0], c[1])) {
                        mode = Mode.DELETE;
                    } else if (onIcon(x, y, c[2], c[3])) {
                        mode = Mode.FLIP;
                    } else if (onIcon(x, y, c[6], c[7])) {
                        mode = Mode.ZOOM;
                    }
                }
                if (mode == Mode.NONE) {
                    Sticker touched = findSticker(x, y);
                    // currentSticker stays as it was and nothing is redrawn.
                    if (touched == null) {
                        // Not ours: the touch goes on to the views behind (the backdrop)
                        return false;
                    }
                    // Touching a sticker selects it but does not raise it: its place in the
                    // drawing order is unchanged.
                    currentSticker = touched;
                    mode = Mode.DRAG;
                    if (listener != null) {
                        listener.onStickerTouchedDown(touched);
                    }
                }
                // Every path that reaches here has currentSticker set: the icon modes require it,
                // and DRAG has just set it.
                downMatrix.set(currentSticker.getMatrix());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    // Reset, then shift by the total offset from the down point; e.g. down at
                    // (100, 100) and now at (130, 180) moves the sticker (30, 80) from where it
                    // started.
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(x - downX, y - downY);
                } else if (mode == Mode.ZOOM) {
                    zoomAndRotate(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                onUp(x, y, event.getEventTime());
                // Cleared only after onUp, which reads the mode to choose how the gesture ends.
                mode = Mode.NONE;
                invalidate();
                return true;
            // Other actions, such as a second finger, are consumed only while a gesture is under
            // way, and they change nothing.
            default:
                return mode != Mode.NONE;
        }
    }

    /** Scales and turns the sticker about its centre, as the zoom icon moves from where it was put down. */
    private void zoomAndRotate(float x, float y) {
        Matrix matrix = currentSticker.getMatrix();
        // Starting from the saved matrix makes the result depend only on the down point and the
        // current point.
        matrix.set(downMatrix);
        // Scaling and turning about the centre leave the centre where it is, so it stays the same
        // point throughout the gesture.
        float[] center = currentSticker.getMappedCenter();
        double downDistance = Math.hypot(downX - center[0], downY - center[1]);
        double distance = Math.hypot(x - center[0], y - center[1]);
        if (downDistance > 0) {
            // Scale is the ratio of distances from the centre: down 100 px away and now 200 px
            // away doubles the size. A down point exactly on the centre skips scaling, which
            // avoids dividing by zero.
            float scale = (float) (distance / downDistance);
            matrix.postScale(scale, scale, center[0], center[1]);
        }
        double downAngle = Math.atan2(downY - center[1], downX - center[0]);
        double angle = Math.atan2(y - center[1], x - center[0]);
        // The turn is the change in the finger's angle around the centre; moving from directly
        // right of it to directly below turns the sticker 90 degrees clockwise on screen.
        matrix.postRotate((float) Math.toDegrees(angle - downAngle), center[0], center[1]);
    }

    private void onUp(float x, float y, long time) {
        Sticker sticker = currentSticker;
        // NONE means the down touch was on neither an icon nor a sticker.
        if (mode == Mode.NONE || sticker == null) {
            return;
        }
        if (mode == Mode.DELETE) {
            // Deleting clears the selection, so onDraw draws no border or icons; the listener
            // still receives the removed sticker.
            stickers.remove(sticker);
            currentSticker = null;
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
        } else if (mode == Mode.FLIP) {
            // preScale mirrors in the sticker's own coordinates about its centre, so it flips in
            // place along its own width even when turned, and a second flip restores it.
            sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            if (listener != null) {
                listener.onStickerFlipped(sticker);
            }
        } else if (mode == Mode.ZOOM) {
            if (listener != null) {
                listener.onStickerZoomFinished(sticker);
            }
        } else if (Math.hypot(x - downX, y - downY) > touchSlop) {
            if (listener != null) {
                listener.onStickerDragFinished(sticker);
            }
        } else {
            // Two clicks on the same sticker within the double-tap timeout, measured by event
            // times, make a double tap.
            boolean doubleTap = sticker == lastClicked
                    && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
            // A double tap clears lastClicked, so a third quick tap starts a new pair instead of
            // counting again.
            lastClicked = doubleTap ? null : sticker;
            lastClickTime = time;
            if (listener != null) {
                listener.onStickerClicked(sticker);
                if (doubleTap) {
                    listener.onStickerDoubleTapped(sticker);
                }
            }
        }
    }
}
