package com.dalsalix.neonlogomaker.fonts_Working;

/**
 * One font row, holding an asset path such as fonts/DejaVuSansMono.ttf.
 */
public class NeonFonts_Items {
    private final String font;

    /** @param font the path of a font file under assets */
    public NeonFonts_Items(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }
}
