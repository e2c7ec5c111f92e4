/*
 * Robolectric tests that drive the app through the same entry points a user has: the launcher
 * buttons, the editor's buttons, seek bars, lists and the sticker canvas. They check the static
 * views and fields that EditorActivity exposes. Helpers send synthetic touches on a clock owned by
 * the test, and they idle the main looper after each step so posted work runs. Image checks poll
 * until Glide's asynchronous load lands. Statics such as MainActivity.i and
 * TemplatesActivity.currentPosition carry state between the activities here as they do in the app.
 */
package com.dalsalix.neonlogomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.Sticker;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics makes Canvas, Bitmap and Paint really draw and measure, which the pixel, width
 * and saved-image assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    /**
     * Set by openEditor or by the template test; each test builds its own.
     */
    private EditorActivity editor;
    private long time = SystemClock.uptimeMillis();

    private static void idle() {
        // Runs everything queued on the main looper, so clicks, layout passes and callbacks posted
        // there take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the editor the way the app does: from the launcher's blank logo button. */
    private Activity openEditor() throws Exception {
        Activity main = Run.startLauncher();
        main.findViewById(R.id.blankLogoButton).performClick();
        // The editor is built from the intent the launcher's click actually started, so it starts
        // with i set by that click.
        editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return main;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private void touch(View view, int action, float x, float y) {
        // Down time and event time are the same; the last argument is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        // 50 ms per event puts the second up of two taps 100 ms after the first, inside the
        // double-tap timeout.
        time += 50;
        idle();
    }

    private void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps a row of one of the editor's lists, so that its RecyclerTouchListener sees the tap. */
    private void tapRow(int list, int position) {
        // Idling first lets the list lay out so findViewByPosition finds the row; tapping the
        // row's middle goes through the RecyclerView's own touch handling rather than a click on
        // the row.
        idle();
        RecyclerView recyclerView = editor.findViewById(list);
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        tap(recyclerView, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits for Glide to put the image into the view, then compares the middle pixels. */
    private static void assertShows(Bitmap expected, ImageView view) throws InterruptedException {
        int shown = 0;
        // Up to 500 polls at 10 ms, about 5 s in all; comparing only the middle pixel tolerates
        // scaling of the loaded image.
        for (int i = 0; i < 500 && shown != middle(expected); i++) {
            Thread.sleep(10);
            idle();
            // Until Glide delivers, the view may hold no drawable or one that is not a bitmap, and
            // those are skipped.
            if (view.getDrawable() instanceof BitmapDrawable) {
                shown = middle(((BitmapDrawable) view.getDrawable()).getBitmap());
            }
        }
        assertEquals(middle(expected), shown);
    }

    private Bitmap image(int drawable) {
        // Decoded from the same resource the app loads, to serve as the expected image.
        return BitmapFactory.decodeResource(editor.getResources(), drawable);
    }

    private TextSticker addText(String text) {
        click(R.id.add_Text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AlertDialog places a view given to setView inside the container with id custom; its
        // first child is the EditText.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // addSticker makes the new sticker current, so this returns the sticker just added.
        return (TextSticker) EditorActivity.stickerView.getCurrentSticker();
    }

    private DrawableSticker addLogo(int position) {
        click(R.id.add_Logos);
        tapRow(R.id.logosRecyclerView, position);
        return (DrawableSticker) EditorActivity.stickerView.getCurrentSticker();
    }

    private void doubleTap(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        // Two taps at the centre, 100 ms apart in event time, make the canvas report a click and
        // then a double tap.
        tap(EditorActivity.stickerView, center[0], center[1]);
        tap(EditorActivity.stickerView, center[0], center[1]);
    }

    private static int alphaInMiddle(Sticker sticker) {
        // A fresh transparent 1000x1000 bitmap, so the pixel at the centre shows only the
        // sticker's own alpha; the centre must lie inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        float[] center = sticker.getMappedCenter();
        return Color.alpha(bitmap.getPixel((int) center[0], (int) center[1]));
    }

    @Test
    public void launcherOffersBlankLogoAndTemplates() throws Exception {
        Activity main = openEditor();
        // The blank-logo click in openEditor must have set i to 0.
        assertEquals(0, MainActivity.i);
        assertTrue(MainActivity.fbInterstitial != null);
        main.findViewById(R.id.templatesButton).performClick();
        // Checks only which activity the templates button starts.
        assertEquals(TemplatesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorOpensWithBannerListsAndFonts() throws Exception {
        openEditor();
        ViewGroup adContainer = editor.findViewById(R.id.adView);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        // Both colour lists have one row per entry of ColorArray; the other lists are checked
        // against fixed counts.
        int colors = editor.getResources().getIntArray(R.array.ColorArray).length;
        int[][] lists = {{R.id.backgroundsRecyclerView, 22}, {R.id.effectsRecyclerView, 91}, {R.id.logosRecyclerView, 64},
                {R.id.colorsRecyclerView, colors}, {R.id.neonRecyclerView, colors}};
        for (int[] list : lists) {
            assertEquals(list[1], ((RecyclerView) editor.findViewById(list[0])).getAdapter().getItemCount());
        }
        ListView fonts = editor.findViewById(R.id.fontsRecyclerView);
        assertEquals(Neon_Data_Class.font.length, fonts.getCount());
        TextView first = (TextView) fonts.getAdapter().getView(0, null, fonts);
        TextView second = (TextView) fonts.getAdapter().getView(1, null, fonts);
        // The same word measures differently in rows 0 and 1, which shows that the rows are not
        // drawn with the same typeface.
        assertNotEquals(first.getPaint().measureText("Neon"), second.getPaint().measureText("Neon"), 0.1f);
    }

    @Test
    public void templateOpensEditorWithItsBackground() throws Exception {
        Activity main = Run.startLauncher();
        main.findViewById(R.id.templatesButton).performClick();
        // Built from the launcher's intent; idling lets the grid lay out its rows.
        Activity templates = Robolectric.buildActivity(TemplatesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup content = templates.findViewById(android.R.id.content);
        RecyclerView recyclerView = (RecyclerView) content.getChildAt(0);
        // performClick reaches the listener set in bind; position 2 is the third template.
        recyclerView.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(2, TemplatesActivity.currentPosition);
        assertEquals(1, MainActivity.i);
        editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(templates).getNextStartedActivity()).setup().get();
        // The editor reads i and currentPosition when it starts, so its backdrop must show
        // backgrounds_3.
        assertShows(image(TemplatesActivity.backgrounds[2]), EditorActivity.mainBackgroundImageView);
    }

    @Test
    public void typedTextIsAddedToTheCanvas() throws Exception {
        openEditor();
        TextSticker sticker = addText("Neon");
        // Matching the width of a fresh sticker holding "Neon" shows that the typed text reached
        // the sticker as typed.
        assertEquals(new TextSticker(editor).setText("Neon").getWidth(), sticker.getWidth());
        assertTrue(EditorActivity.stickerView.showBorder && EditorActivity.stickerView.showIcons);
    }

    @Test
    public void textPanelStylesTheSelectedText() throws Exception {
        openEditor();
        TextSticker sticker = addText("Neon");
        int[] colors = editor.getResources().getIntArray(R.array.ColorArray);
        // A double tap on the text opens the text options panel.
        doubleTap(sticker);
        assertEquals(View.VISIBLE, EditorActivity.textOptionsLayout.getVisibility());

        click(R.id.textcolorsImageView);
        assertEquals(View.VISIBLE, EditorActivity.colorsRecyclerView.getVisibility());
        assertEquals(View.GONE, EditorActivity.fontsRecyclerView.getVisibility());
        // Row 3 of the colour list must set the text colour to colors[3].
        tapRow(R.id.colorsRecyclerView, 3);
        assertEquals(colors[3], sticker.textPaint.getColor());

        ((SeekBar) editor.findViewById(R.id.fontsOpacity)).setProgress(90);
        // The opacity bar's progress goes straight to the paint's alpha: 90 gives 90.
        assertEquals(90, sticker.textPaint.getAlpha());

        click(R.id.textNeonImageView);
        assertEquals(View.VISIBLE, EditorActivity.neonLayout.getVisibility());
        tapRow(R.id.neonRecyclerView, 2);
        // The neon colour goes into the paint's shadow layer, and the neon bar's progress becomes
        // its radius: 20 gives 20.
        assertEquals(colors[2], sticker.textPaint.getShadowLayerColor());
        ((SeekBar) editor.findViewById(R.id.neonSeekBar)).setProgress(20);
        assertEquals(20f, sticker.textPaint.getShadowLayerRadius(), 0f);

        click(R.id.textfontsImageView);
        ListView fonts = EditorActivity.fontsRecyclerView;
        // Selects font row 3; that row's TextView is then measured at the sticker's text size, so
        // equal widths show the sticker took that row's typeface.
        fonts.performItemClick(null, 3, 3);
        TextView row = (TextView) fonts.getAdapter().getView(3, null, fonts);
        row.getPaint().setTextSize(sticker.textPaint.getTextSize());
        assertEquals(row.getPaint().measureText("Neon"), sticker.textPaint.measureText("Neon"), 0.01f);
    }

    @Test
    public void barsCannotApplyToTheOtherKindOfSticker() throws Exception {
        openEditor();
        DrawableSticker logo = addLogo(0);
        ((SeekBar) editor.findViewById(R.id.fontsOpacity)).setProgress(10);
        // Each bar refuses a sticker of the other kind with a toast and leaves it as it was, at
        // alpha 255.
        assertEquals("Can't Apply", ShadowToast.getTextOfLatestToast());
        assertEquals(255, alphaInMiddle(logo));

        // Cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        TextSticker text = addText("Neon");
        ((SeekBar) editor.findViewById(R.id.logosSeekBar)).setProgress(10);
        assertEquals("Can't Apply", ShadowToast.getTextOfLatestToast());
        assertEquals(255, text.textPaint.getAlpha());
    }

    @Test
    public void logoIsAddedAndItsBarSetsItsOpacity() throws Exception {
        openEditor();
        DrawableSticker logo = addLogo(4);
        // Adding a logo leaves the logo panel and its bar showing.
        assertEquals(View.VISIBLE, EditorActivity.logosLayout.getVisibility());
        assertEquals(View.VISIBLE, EditorActivity.seekBarLayout.getVisibility());
        ((SeekBar) editor.findViewById(R.id.logosSeekBar)).setProgress(80);
        // Bar progress 80 becomes the logo's alpha, read back from a drawn pixel.
        assertEquals(80, alphaInMiddle(logo));
    }

    @Test
    public void effectGoesIntoTheOverlayAndItsBarSetsItsAlpha() throws Exception {
        openEditor();
        click(R.id.add_Effects);
        tapRow(R.id.effectsRecyclerView, 1);
        // Row 1 is the second effect, effects2, and it goes into the foreground image view.
        assertShows(image(R.drawable.effects2), EditorActivity.mainForegroundImageView);
        ((SeekBar) editor.findViewById(R.id.effectsSeekbar)).setProgress(50);
        // The effects bar's value becomes the image alpha of that view.
        assertEquals(50, EditorActivity.mainForegroundImageView.getImageAlpha());
    }

    @Test
    public void backgroundIsLoaded() throws Exception {
        openEditor();
        click(R.id.add_Backgrounds);
        tapRow(R.id.backgroundsRecyclerView, 3);
        // Row 3 of the backgrounds list is backgrounds_4.
        assertShows(image(R.drawable.backgrounds_4), EditorActivity.mainBackgroundImageView);
    }

    /** Serves one image file in the device gallery's place. */
    public static class Gallery extends ContentProvider {
        /**
         * The one file that every query and openFile serves, whatever the uri; the test sets it
         * before registering the provider.
         */
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row, holding the file's path in the first requested column, whatever was asked
            // for.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{image.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file in the mode the caller asked for, e.g. "r" for reading.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedImageBecomesTheBackgroundAndACancelledPickFails() throws Exception {
        openEditor();
        Bitmap picked = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.MAGENTA);
        // A 50x40 magenta PNG, so its middle pixel alone identifies it.
        Gallery.image = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(Gallery.image)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the MediaStore authority, so media content uris resolve to this
        // provider.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        click(R.id.add_Image);
        // The add-image button must launch ACTION_PICK for a result, which the test then answers
        // by hand.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertShows(picked, EditorActivity.mainBackgroundImageView);

        // A cancelled pick that carries no data must show the failure toast.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Failed !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheDesignAsAnImage() throws Exception {
        openEditor();
        addText("Neon");
        click(R.id.saveMainButton);
        // Saving hides the border and icons first, so neither appears in the image.
        assertTrue(!EditorActivity.stickerView.showBorder && !EditorActivity.stickerView.showIcons);
        File folder = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Save writes the PNG on a background thread; this waits up to about 5 s for the toast it
        // shows when done.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        File[] saved = folder.listFiles();
        // Exactly one file means one save ran and wrote one PNG.
        assertEquals(1, saved.length);
        assertEquals(editor.getString(R.string.saved, saved[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The image is as large as saveLayout, since Save sizes its bitmap to the layout it draws.
        assertEquals(EditorActivity.saveLayout.getWidth(), image.getWidth());
        assertEquals(EditorActivity.saveLayout.getHeight(), image.getHeight());
    }

    @Test
    public void backOpensTheExitPanel() throws Exception {
        openEditor();
        // Back opens the exit panel instead of finishing; cancel hides the panel and the editor
        // stays open.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, EditorActivity.exitLayout.getVisibility());
        click(R.id.dialogCancelTextView);
        assertEquals(View.GONE, EditorActivity.exitLayout.getVisibility());
        assertTrue(!editor.isFinishing());

        editor.onBackPressed();
        click(R.id.dialogRateUsTextView);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate us opens a VIEW intent whose uri ends with this app's package name.
        assertTrue(store.getData().toString().endsWith("id=" + editor.getPackageName()));

        editor.onBackPressed();
        click(R.id.dialogLeaveTextView);
        // Leave finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void canvasSelectsMovesAndEditsStickers() throws Exception {
        openEditor();
        DrawableSticker logo = addLogo(0);
        TextSticker text = addText("Neon");
        StickerView canvas = EditorActivity.stickerView;

        float[] start = text.getMappedCenter();
        touch(canvas, MotionEvent.ACTION_DOWN, start[0], start[1]);
        // Dragging 80 px down from the text's centre must leave that centre exactly 80 px lower.
        touch(canvas, MotionEvent.ACTION_MOVE, start[0], start[1] + 80);
        touch(canvas, MotionEvent.ACTION_UP, start[0], start[1] + 80);
        assertEquals(start[1] + 80, text.getMappedCenter()[1], 0.01f);

        // the canvas where no sticker is counts as the backdrop
        touch(EditorActivity.backLayout, MotionEvent.ACTION_DOWN, EditorActivity.saveLayout.getLeft() + 2, EditorActivity.saveLayout.getTop() + 2);
        // A touch on the backdrop clears the border and icons and hides the logo panels.
        assertTrue(!canvas.showBorder && !canvas.showIcons);
        assertEquals(View.GONE, EditorActivity.seekBarLayout.getVisibility());
        assertEquals(View.GONE, EditorActivity.logosLayout.getVisibility());

        float[] center = logo.getMappedCenter();
        // The first tap selects the logo and shows its border and icons.
        tap(canvas, center[0], center[1]);
        assertEquals(logo, canvas.getCurrentSticker());
        assertTrue(canvas.showBorder && canvas.showIcons);
        // A second tap 100 ms after the first is a double tap, which brings up the opacity bar.
        tap(canvas, center[0], center[1]);
        assertEquals(View.VISIBLE, EditorActivity.seekBarLayout.getVisibility());

        float[] corners = logo.getMappedCorners();
        // Tapping the flip icon at the top right mirrors the logo, so its content's left edge now
        // maps to the right of its right edge.
        tap(canvas, corners[2], corners[3]);
        assertTrue(logo.getMappedCorners()[0] > logo.getMappedCorners()[2]);

        corners = logo.getMappedCorners();
        float width = Math.abs(corners[2] - corners[0]);
        // Moving the zoom icon from its corner to the point twice as far from the centre, in the
        // same direction, doubles the size with no turn: the width doubles and the top edge stays
        // level.
        touch(canvas, MotionEvent.ACTION_DOWN, corners[6], corners[7]);
        touch(canvas, MotionEvent.ACTION_MOVE, 2 * corners[6] - center[0], 2 * corners[7] - center[1]);
        touch(canvas, MotionEvent.ACTION_UP, 2 * corners[6] - center[0], 2 * corners[7] - center[1]);
        corners = logo.getMappedCorners();
        assertEquals(2 * width, Math.abs(corners[2] - corners[0]), 0.5f);
        assertEquals(corners[1], corners[3], 0.5f);

        // The delete icon follows the content's top-left corner, so tapping there removes the
        // logo; a later tap where it was finds no sticker.
        tap(canvas, corners[0], corners[1]);
        assertNull(canvas.getCurrentSticker());
        tap(canvas, center[0], center[1]);
        assertNull(canvas.getCurrentSticker());
    }
}
