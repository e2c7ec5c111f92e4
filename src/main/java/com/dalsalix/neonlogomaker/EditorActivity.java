/*
 * Runs the logo editor screen, where text, logo and gallery content is layered over a chosen
 * background and foreground effect and then saved. onCreate first binds views into fields (many
 * public static) and then wires each panel: horizontal pickers for backgrounds, effects, logos,
 * text colors and glow colors, a font list, and seek bars for opacity and glow. Taps on the bottom
 * controls only switch which panel is visible. Edits always act on the sticker view's current
 * sticker and take effect only when it is of the matching sticker type. Saving and leaving may
 * first show a loaded interstitial ad.
 */
package com.dalsalix.neonlogomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsalix.neonlogomaker.fonts_Working.Fonts_Adapter;
import com.dalsalix.neonlogomaker.fonts_Working.NeonFonts_Items;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.Sticker;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The class is a click listener for its own control icons; onClick tells them apart by comparing
 * the clicked view with each stored field.
 */
@SuppressWarnings("deprecation")
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in VariablesInit. Being static, this and the other static view fields hold the
     * views of the most recently created instance, not of any particular one.
     */
    public static StickerView stickerView;
    /**
     * Created once per onCreate. The edit handlers here never read it; they read the sticker
     * view's current sticker instead.
     */
    public static TextSticker textSticker;
    /**
     * Request code passed to the gallery pick in addStickerFromGallery and matched again in
     * onActivityResult.
     */
    private static int Request_Pick_image = 1;
    /**
     * The color and glow pickers are reassigned in showColor and showNeonColor after VariablesInit
     * has already set them from the same ids.
     */
    public static RecyclerView colorsRecyclerView;
    public static RecyclerView neonRecyclerView;
    public static ListView fontsRecyclerView;
    private ImageView savedMain;
    private ImageView addText;
    private ImageView addLogos;
    private ImageView addBackgrounds;
    private ImageView addImage;
    private ImageView addFilters;
    private ImageView fontsImageView;
    private ImageView colorImageView;
    private ImageView opacityImageView;
    private ImageView neonImageView;
    private SeekBar fontsSeekBar;
    private SeekBar neonSeekbar;
    /**
     * Background holds the chosen background or picked photo; foreground holds the effect overlay,
     * whose transparency the effects seek bar controls.
     */
    public static ImageView mainBackgroundImageView;
    public static ImageView mainForegroundImageView;
    /**
     * Panels that the click, double-tap and background-touch handlers show and hide so that, as a
     * rule, only one editing panel is open at a time.
     */
    public static RelativeLayout logosLayout;
    public static RelativeLayout seekBarLayout;
    public static RelativeLayout exitLayout;
    public static RelativeLayout effectsLayout;
    public static RelativeLayout backgroundsLayout;
    public static RelativeLayout saveLayout;
    public static RelativeLayout backLayout;
    public static ScrollView neonLayout;
    /**
     * Glow color for text stickers, set by the glow color picker and reused by the glow seek bar.
     * Until a color is picked it holds 0, so a glow drawn by the seek bar uses a fully transparent
     * color.
     */
    int neonCurrentColor;
    /**
     * Holds the last bitmap decoded from a gallery pick; reset to null before each new decode.
     */
    private Bitmap stickerBitmap;

    /**
     * Text editing panel holding the font list, color picker, opacity bar and glow section.
     */
    public static RelativeLayout textOptionsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // Builds a 50-pixel-high banner from an id in string resources and loads it into the
        // container in the layout.
        AdView adView = new AdView(this, getResources().getString(R.string.facebookbBannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.loadAd();

        VariablesInit();
        onStickerViewChangeListener();
        showNeonColor();
        showColor();
        showFonts();
        showNeonLogos();
        fontSeekBarChangeListener();
        neonSeekBarChangeListener();
        logosSeekBarChangeListener();
        effectsRecyclerViewWorking();
        backgroundsRecyclerViewWorking();

        // Range 0 to 255 matches the alpha range of ImageView.setAlpha(int); the start value 100
        // matches the alpha set on the foreground in VariablesInit, so bar and image agree at
        // start.
        final SeekBar effectsSeekbar = findViewById(R.id.effectsSeekbar);
        effectsSeekbar.setMax(255);
        effectsSeekbar.setProgress(100);
        effectsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move sets the overlay alpha directly, so 0 hides the effect and 255 shows
                // it fully opaque.
                mainForegroundImageView.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Fills a horizontal picker with the 22 background drawables; tapping an item loads that
     * drawable into the background view.
     */
    private void backgroundsRecyclerViewWorking() {
        RecyclerView recyclerView = findViewById(R.id.backgroundsRecyclerView);
        final int[] backgrounds = {R.drawable.backgrounds_1, R.drawable.backgrounds_2, R.drawable.backgrounds_3, R.drawable.backgrounds_4,
                R.drawable.backgrounds_5, R.drawable.backgrounds_6, R.drawable.backgrounds_7, R.drawable.backgrounds_8, R.drawable.backgrounds_9,
                R.drawable.backgrounds_10, R.drawable.backgrounds_11, R.drawable.backgrounds_12, R.drawable.backgrounds_13, R.drawable.backgrounds_14,
                R.drawable.backgrounds_15, R.drawable.backgrounds_16, R.drawable.backgrounds_17, R.drawable.backgrounds_18, R.drawable.backgrounds_19,
                R.drawable.backgrounds_20, R.drawable.backgrounds_21, R.drawable.backgrounds_22};

        // The list is filled after the adapter is constructed but before setAdapter, so the picker
        // shows all entries at its first layout.
        ArrayList<bgItems> list = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BackgroundsAdapter adapter = new BackgroundsAdapter(list);
        int i;
        for (i = 0; i < backgrounds.length; i++) {
            list.add(new bgItems(backgrounds[i]));
        }
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped adapter position indexes the same array the list was built from, so
                // position 0 maps to the first background, position 21 to the last.
                Glide.with(getApplicationContext()).load(backgrounds[position]).into(mainBackgroundImageView);
            }
        }));
    }

    /**
     * Same pattern as the backgrounds picker, over 91 effect drawables, loading into the
     * foreground overlay instead.
     */
    private void effectsRecyclerViewWorking() {
        RecyclerView recyclerView = findViewById(R.id.effectsRecyclerView);
        final int[] effects = {R.drawable.effects1, R.drawable.effects2, R.drawable.effects3, R.drawable.effects4,
                R.drawable.effects5, R.drawable.effects6, R.drawable.effects7, R.drawable.effects8, R.drawable.effects9,
                R.drawable.effects10, R.drawable.effects11, R.drawable.effects12, R.drawable.effects13, R.drawable.effects14,
                R.drawable.effects15, R.drawable.effects16, R.drawable.effects17, R.drawable.effects18, R.drawable.effects19,
                R.drawable.effects20, R.drawable.effects21, R.drawable.effects22, R.drawable.effects23, R.drawable.effects24,
                R.drawable.effects25, R.drawable.effects26, R.drawable.effects27, R.drawable.effects28, R.drawable.effects29,
                R.drawable.effects30, R.drawable.effects31, R.drawable.effects32, R.drawable.effects33, R.drawable.effects34,
                R.drawable.effects35, R.drawable.effects36, R.drawable.effects37, R.drawable.effects38, R.drawable.effects39,
                R.drawable.effects40, R.drawable.effects41, R.drawable.effects42, R.drawable.effects43, R.drawable.effects44,
                R.drawable.effects45, R.drawable.effects46, R.drawable.effects47, R.drawable.effects48, R.drawable.effects49,
                R.drawable.effects50, R.drawable.effects51, R.drawable.effects52, R.drawable.effects53, R.drawable.effects54,
                R.drawable.effects55, R.drawable.effects56, R.drawable.effects57, R.drawable.effects58, R.drawable.effects59,
                R.drawable.effects60, R.drawable.effects61, R.drawable.effects62, R.drawable.effects63, R.drawable.effects64,
                R.drawable.effects65, R.drawable.effects66, R.drawable.effects67, R.drawable.effects68, R.drawable.effects69,
                R.drawable.effects70, R.drawable.effects71, R.drawable.effects72, R.drawable.effects73, R.drawable.effects74,
                R.drawable.effects75, R.drawable.effects76, R.drawable.effects77, R.drawable.effects78, R.drawable.effects79,
                R.drawable.effects80, R.drawable.effects81, R.drawable.effects82, R.drawable.effects83, R.drawable.effects84,
                R.drawable.effects85, R.drawable.effects86, R.drawable.effects87, R.drawable.effects88, R.drawable.effects89,
                R.drawable.effects90, R.drawable.effects91,
        };

        ArrayList<bgItems> list = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        EffectsAdapter adapter = new EffectsAdapter(list);
        int i;
        for (i = 0; i < effects.length; i++) {
            list.add(new bgItems(effects[i]));
        }
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The effect replaces the previous one in the overlay view; its transparency stays
                // whatever the effects seek bar last set.
                Glide.with(getApplicationContext()).load(effects[position]).into(mainForegroundImageView);
            }
        }));
    }

    /**
     * Opacity bar for logo stickers, 0 to 255, starting fully opaque. The start value is set
     * before the listener is attached, so no toast appears during setup.
     */
    private void logosSeekBarChangeListener() {
        SeekBar logosSeekBar = findViewById(R.id.logosSeekBar);
        logosSeekBar.setMax(255);
        logosSeekBar.setProgress(logosSeekBar.getMax());
        logosSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, so dragging with no logo selected shows a toast
                // for each step.
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    DrawableSticker stickerLogo = (DrawableSticker) stickerView.getCurrentSticker();
                    // Alpha is applied to the current logo only; other logos keep their own values
                    // even though the bar has a single position.
                    stickerLogo.setAlpha(progress);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(EditorActivity.this, "Can't Apply", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Opacity bar for text stickers; its range and start of 255 are set in VariablesInit, before
     * this listener exists.
     */
    private void fontSeekBarChangeListener() {
        fontsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker stickerText = (TextSticker) stickerView.getCurrentSticker();
                    // Alpha of the current text sticker, 0 transparent to 255 opaque, matching the
                    // bar range.
                    stickerText.setAlpha(progress);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(EditorActivity.this, "Can't Apply", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Glow strength bar for text stickers, range 0 to 25 with start 10, both set in VariablesInit.
     */
    private void neonSeekBarChangeListener() {
        neonSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker stickerText = (TextSticker) stickerView.getCurrentSticker();
                    // Progress becomes the shadow blur radius with zero offsets, so the shadow
                    // sits evenly around the glyphs as a glow; for example progress 25 blurs 25
                    // pixels wide, and 0 removes the blur.
                    stickerText.textPaint.setShadowLayer(progress, 0, 0, neonCurrentColor);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(EditorActivity.this, "Can't Apply", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Only the added, clicked and double-tapped events do anything; the other callbacks are left
     * empty.
     */
    private void onStickerViewChangeListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // Turning icons and border back on undoes the hiding done by a background touch or
                // a save, so the new or tapped sticker shows its handles again.
                stickerView.showIcons = true;
                stickerView.showBorder = true;
                stickerView.invalidate();
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                stickerView.showIcons = true;
                stickerView.showBorder = true;
                stickerView.invalidate();
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            // Chooses the panel by sticker type: a logo opens only the opacity bar panel, text
            // opens the text panel with its font list shown. Any other sticker type changes
            // nothing.
            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    textOptionsLayout.setVisibility(View.GONE);
                    logosLayout.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    exitLayout.setVisibility(View.GONE);
                    neonLayout.setVisibility(View.GONE);
                    effectsLayout.setVisibility(View.GONE);
                    backgroundsLayout.setVisibility(View.GONE);
                } else if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    textOptionsLayout.setVisibility(View.VISIBLE);
                    fontsRecyclerView.setVisibility(View.VISIBLE);
                    logosLayout.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.GONE);
                    exitLayout.setVisibility(View.GONE);
                    neonLayout.setVisibility(View.GONE);
                    effectsLayout.setVisibility(View.GONE);
                    backgroundsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds every view field, sets seek bar ranges and starting values, and registers the activity
     * as click listener on the control icons.
     */
    private void VariablesInit() {
//        Stickers View Initialization
        stickerView = findViewById(R.id.sticker_view);
        textSticker = new TextSticker(this);

//        Layouts Initialization
        textOptionsLayout = findViewById(R.id.textOptionsLayout);
        logosLayout = findViewById(R.id.logosLayout);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        exitLayout = findViewById(R.id.exitLayout);
        neonLayout = findViewById(R.id.neonLayout);
        effectsLayout = findViewById(R.id.effectsLayout);
        backgroundsLayout = findViewById(R.id.backgroundsLayout);
        saveLayout = findViewById(R.id.saveLayout);
        backLayout = findViewById(R.id.backLayout);

        // Any touch on the area behind the stickers hides the selection handles and closes the
        // open panels, giving a way out of editing mode.
        backLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.showBorder = false;
                stickerView.showIcons = false;
                stickerView.invalidate();
                textOptionsLayout.setVisibility(View.GONE);
                logosLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
                exitLayout.setVisibility(View.GONE);

                effectsLayout.setVisibility(View.GONE);
                backgroundsLayout.setVisibility(View.GONE);
                neonLayout.setVisibility(View.GONE);

                // Returning true consumes the whole gesture on this area, so the later touch
                // events also come back here.
                return true;
            }
        });

//        Main Save Items
        savedMain = findViewById(R.id.saveMainButton);
        savedMain.setOnClickListener(this);
        mainBackgroundImageView = findViewById(R.id.main_background);
        // When the flag in MainActivity is 1, the background chosen in TemplatesActivity at its
        // current position is loaded; otherwise the layout default stays.
        if (MainActivity.i == 1) {
            Glide.with(getApplicationContext()).load(TemplatesActivity.backgrounds[TemplatesActivity.currentPosition]).
                    into(mainBackgroundImageView);
        }
        mainForegroundImageView = findViewById(R.id.main_foreground);
        // Initial effect alpha 100 of 255, the same value the effects seek bar starts at.
        mainForegroundImageView.setAlpha(100);

//        Control Options Initialization
        addText = findViewById(R.id.add_Text);
        addLogos = findViewById(R.id.add_Logos);
        addImage = findViewById(R.id.add_Image);
        addFilters = findViewById(R.id.add_Effects);
        addBackgrounds = findViewById(R.id.add_Backgrounds);
        fontsImageView = findViewById(R.id.textfontsImageView);
        colorImageView = findViewById(R.id.textcolorsImageView);
        opacityImageView = findViewById(R.id.textopacityImageView);
        neonImageView = findViewById(R.id.textNeonImageView);

//        RecyclerViews
        fontsRecyclerView = findViewById(R.id.fontsRecyclerView);
        colorsRecyclerView = findViewById(R.id.colorsRecyclerView);
        neonRecyclerView = findViewById(R.id.neonRecyclerView);

//        SeekBars
        fontsSeekBar = findViewById(R.id.fontsOpacity);
        neonSeekbar = findViewById(R.id.neonSeekBar);
        // Glow radius range for text stickers; 10 is also the radius a glow color pick uses.
        neonSeekbar.setMax(25);
        neonSeekbar.setProgress(10);
        // Both values are set before fontSeekBarChangeListener runs, so no listener fires and no
        // toast appears during setup.
        fontsSeekBar.setMax(255);
        fontsSeekBar.setProgress(fontsSeekBar.getMax());

//        Control Options onClickListener
        addText.setOnClickListener(this);
        addLogos.setOnClickListener(this);
        addImage.setOnClickListener(this);
        addFilters.setOnClickListener(this);
        addBackgrounds.setOnClickListener(this);
        fontsImageView.setOnClickListener(this);
        colorImageView.setOnClickListener(this);
        opacityImageView.setOnClickListener(this);
        neonImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(addText)) {
            textOptionsLayout.setVisibility(View.GONE);
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);

            effectsLayout.setVisibility(View.GONE);
            backgroundsLayout.setVisibility(View.GONE);

            // The add text dialog is handled in AddTextWorkings, built with this activity as its
            // context.
            textDialog();
        } else if (v.equals(addLogos)) {
            textOptionsLayout.setVisibility(View.GONE);
            logosLayout.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);

            effectsLayout.setVisibility(View.GONE);
            backgroundsLayout.setVisibility(View.GONE);

        } else if (v.equals(addFilters)) {
            textOptionsLayout.setVisibility(View.GONE);
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);

            effectsLayout.setVisibility(View.VISIBLE);
            backgroundsLayout.setVisibility(View.GONE);

        } else if (v.equals(addImage)) {
            textOptionsLayout.setVisibility(View.GONE);
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);

            effectsLayout.setVisibility(View.GONE);
            backgroundsLayout.setVisibility(View.GONE);

            addStickerFromGallery();

        } else if (v.equals(addBackgrounds)) {
            textOptionsLayout.setVisibility(View.GONE);
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);

            effectsLayout.setVisibility(View.GONE);
            backgroundsLayout.setVisibility(View.VISIBLE);
        } else if (v.equals(savedMain)) {
            // Hiding icons and border before saving keeps the selection handles out of the saved
            // result.
            stickerView.showIcons = false;
            stickerView.showBorder = false;
            stickerView.invalidate();
            textOptionsLayout.setVisibility(View.GONE);
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);

            effectsLayout.setVisibility(View.GONE);
            backgroundsLayout.setVisibility(View.GONE);

            // Both branches start the same Save; when an interstitial is loaded it is shown first
            // and the save still starts right after.
            if (MainActivity.fbInterstitial.isAdLoaded()) {
                MainActivity.fbInterstitial.show();
                new Save(saveLayout, EditorActivity.this).execute();
            } else {
                new Save(saveLayout, EditorActivity.this).execute();
            }

        } else if (v.equals(fontsImageView)) {
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);
            effectsLayout.setVisibility(View.GONE);

            fontsRecyclerView.setVisibility(View.VISIBLE);
            colorsRecyclerView.setVisibility(View.GONE);
            fontsSeekBar.setVisibility(View.GONE);
            neonLayout.setVisibility(View.GONE);

        } else if (v.equals(colorImageView)) {
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);
            effectsLayout.setVisibility(View.GONE);

            fontsRecyclerView.setVisibility(View.GONE);
            colorsRecyclerView.setVisibility(View.VISIBLE);
            fontsSeekBar.setVisibility(View.GONE);
            neonLayout.setVisibility(View.GONE);

        } else if (v.equals(opacityImageView)) {
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);
            effectsLayout.setVisibility(View.GONE);

            fontsRecyclerView.setVisibility(View.GONE);
            colorsRecyclerView.setVisibility(View.GONE);
            fontsSeekBar.setVisibility(View.VISIBLE);
            neonLayout.setVisibility(View.GONE);

        } else if (v.equals(neonImageView)) {
            logosLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);
            effectsLayout.setVisibility(View.GONE);

            fontsRecyclerView.setVisibility(View.GONE);
            colorsRecyclerView.setVisibility(View.GONE);
            fontsSeekBar.setVisibility(View.GONE);
            neonLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Starts the system image picker over external media; the result arrives in onActivityResult
     * with this request code.
     */
    public void addStickerFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Request_Pick_image);
    }

    private void textDialog() {
        AddTextWorkings addTextWorkings = new AddTextWorkings(this);
        addTextWorkings.textDialog();
    }

    /**
     * Fills a horizontal picker with 64 logo drawables; each tap adds a new logo sticker and opens
     * the opacity bar panel.
     */
    private void showNeonLogos() {
        RecyclerView recyclerView = findViewById(R.id.logosRecyclerView);
        final int[] logos = {R.drawable.neon_logo1, R.drawable.neon_logo2, R.drawable.neon_logo3, R.drawable.neon_logo4, R.drawable.neon_logo5,
                R.drawable.neon_logo6, R.drawable.neon_logo7, R.drawable.neon_logo8, R.drawable.neon_logo9, R.drawable.neon_logo10, R.drawable.neon_logo11,
                R.drawable.neon_logo12, R.drawable.neon_logo13, R.drawable.neon_logo14, R.drawable.neon_logo15, R.drawable.neon_logo16, R.drawable.neon_logo17,
                R.drawable.neon_logo18, R.drawable.neon_logo19, R.drawable.neon_logo20, R.drawable.neon_logo21, R.drawable.neon_logo22, R.drawable.neon_logo23,
                R.drawable.neon_logo24, R.drawable.neon_logo25, R.drawable.neon_logo26, R.drawable.neon_logo27, R.drawable.neon_logo28, R.drawable.neon_logo29,
                R.drawable.neon_logo30, R.drawable.neon_logo31, R.drawable.neon_logo32, R.drawable.neon_logo33, R.drawable.neon_logo34, R.drawable.neon_logo35,
                R.drawable.neon_logo36, R.drawable.neon_logo37, R.drawable.neon_logo38, R.drawable.neon_logo39, R.drawable.neon_logo40, R.drawable.neon_logo41,
                R.drawable.neon_logo42, R.drawable.neon_logo43, R.drawable.neon_logo44, R.drawable.neon_logo45, R.drawable.neon_logo46, R.drawable.neon_logo47,
                R.drawable.neon_logo48, R.drawable.neon_logo49, R.drawable.neon_logo50, R.drawable.neon_logo51, R.drawable.neon_logo52, R.drawable.neon_logo53,
                R.drawable.neon_logo54, R.drawable.neon_logo55, R.drawable.neon_logo56, R.drawable.neon_logo57, R.drawable.neon_logo58, R.drawable.neon_logo59,
                R.drawable.neon_logo60, R.drawable.neon_logo61, R.drawable.neon_logo62, R.drawable.neon_logo63, R.drawable.neon_logo64};

        ArrayList<NeonColor_Items> list = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Neon_Logos_Adapter adapter = new Neon_Logos_Adapter(list);

        int i;
        for (i = 0; i < logos.length; i++) {
            list.add(new NeonColor_Items(logos[i]));
        }

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each tap creates a fresh sticker, so tapping the same logo twice adds two
                // independent copies.
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), logos[position]);
                DrawableSticker sticker = new DrawableSticker(drawable);
                stickerView.addSticker(sticker);
                stickerView.invalidate();
                seekBarLayout.setVisibility(View.VISIBLE);
            }
        }));

    }

    /**
     * Builds the glow color picker from the ColorArray integer resource; a pick stores the color
     * and applies it to the current text sticker.
     */
    private void showNeonColor() {
        neonRecyclerView = findViewById(R.id.neonRecyclerView);
        final int[] colors = getApplicationContext().getResources().getIntArray(R.array.ColorArray);

        ArrayList<NeonColor_Items> list = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        neonRecyclerView.setLayoutManager(layoutManager);

        NeonColors_Adapter adapter = new NeonColors_Adapter(list);
        int i;
        for (i = 0; i < colors.length; i++) {
            list.add(new NeonColor_Items(colors[i]));
        }

        neonRecyclerView.setAdapter(adapter);

        neonRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), neonRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    // The color is stored even though the bar is not touched, so later glow seek
                    // bar moves keep this color.
                    neonCurrentColor = colors[position];
                    TextSticker stickerText = (TextSticker) stickerView.getCurrentSticker();
                    // A color pick always sets radius 10 regardless of the glow bar position, so
                    // bar and actual glow can differ until the bar is moved.
                    stickerText.textPaint.setShadowLayer(10, 0, 0, neonCurrentColor);
                    stickerView.invalidate();
                }
            }
        }));
    }

    /**
     * Same color resource as the glow picker, but a pick sets the fill color of the current text
     * sticker instead of its glow.
     */
    private void showColor() {
        colorsRecyclerView = findViewById(R.id.colorsRecyclerView);
        final int[] colors = getApplicationContext().getResources().getIntArray(R.array.ColorArray);

        ArrayList<NeonColor_Items> list = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        colorsRecyclerView.setLayoutManager(layoutManager);

        NeonColors_Adapter adapter = new NeonColors_Adapter(list);
        int i;
        for (i = 0; i < colors.length; i++) {
            list.add(new NeonColor_Items(colors[i]));
        }

        colorsRecyclerView.setAdapter(adapter);

        colorsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), colorsRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker stickerText = (TextSticker) stickerView.getCurrentSticker();
                    stickerText.setTextColor(colors[position]);
                    stickerView.invalidate();
                }
            }
        }));
    }

    /**
     * Fills the font list from Neon_Data_Class.font; a tap loads that entry as an asset font for
     * the current text sticker.
     */
    private void showFonts() {
        CallFontAdapter(Neon_Data_Class.font);

        fontsRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    // The list position indexes the same array the list was built from, so each
                    // entry must be a path to a font file inside the app assets; a bad path makes
                    // createFromAsset throw.
                    Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), Neon_Data_Class.font[position]);
                    TextSticker stickerText = (TextSticker) stickerView.getCurrentSticker();
                    stickerText.setTypeface(face);
                    stickerView.invalidate();
                }
            }
        });
    }

    /**
     * Wraps each string into a font list item. The loop count comes from Neon_Data_Class.font, so
     * Items must have at least that many entries.
     */
    ArrayList<NeonFonts_Items> itemsArrayList(String[] Items) {
        ArrayList<NeonFonts_Items> list = new ArrayList<>();
        for (int i = 0; i < Neon_Data_Class.font.length; i++) {
            list.add(new NeonFonts_Items(Items[i]));

        }
        return list;
    }

    /**
     * Replaces the adapter of the font list with one built from the given names.
     */
    public void CallFontAdapter(String[] Items) {
        Fonts_Adapter adapter = new Fonts_Adapter(this, itemsArrayList(Items));
        fontsRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, missing data or a file that cannot be read only shows the failure
        // toast. The cursor query result is not used afterwards.
        if (requestCode == Request_Pick_image && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
            }

            // Clearing first means a failed decode never leaves the previous pick's bitmap in
            // place.
            stickerBitmap = null;

            try {
                stickerBitmap = getBitmap(uri);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed !", Toast.LENGTH_SHORT).show();
                return;
            }

            // Clearing the background color lets transparent parts of the picked image show what
            // lies behind the view instead of an earlier color.
            mainBackgroundImageView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(this).load(stickerBitmap).into(mainBackgroundImageView);


        } else {
            Toast.makeText(this, "Failed !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the picked content read-only and decodes it into a bitmap. The output stream on the
     * same descriptor receives a full-quality JPEG of the decoded image before the bitmap is
     * returned.
     */
    public Bitmap getBitmap(Uri selectedFileUri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(selectedFileUri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
        try {
            // decodeFileDescriptor returns null for content it cannot decode; the compress call
            // then throws, and onActivityResult catches that and shows its failure toast.
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return bitmap;
        } finally {
            fileOutputStream.close();
            parcelFileDescriptor.close();
        }
    }

    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        TextView cancel = findViewById(R.id.dialogCancelTextView);
        TextView leave = findViewById(R.id.dialogLeaveTextView);
        TextView rate = findViewById(R.id.dialogRateUsTextView);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.GONE);
            }
        });

        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.GONE);
                // finish is called before the ad is shown, and the default back handling still
                // runs afterwards.
                finish();
                if (MainActivity.fbInterstitial.isAdLoaded()) {
                    MainActivity.fbInterstitial.show();
                }
                EditorActivity.super.onBackPressed();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a store page built from this app's package name; the exit panel is hidden
                // once the intent has been started.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName())));
                exitLayout.setVisibility(View.GONE);
            }
        });

    }

    //    RecyclerView Clicked Listener
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Detects single taps on picker items and forwards the tapped child and its adapter
         * position to the click callback.
         */
        private GestureDetector gestureDetector;
        private EditorActivity.ClickListener clicklistener;

        /**
         * The recycler view is kept so the long-press handler can find the item under the press.
         */
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, EditorActivity.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {

                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never steals the gesture, so the list keeps scrolling and its items
            // keep receiving touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Callback used by RecyclerTouchListener; position is the adapter position of the tapped item.
     */
    public interface ClickListener {
        void onClick(View view, int position);

    }

}
