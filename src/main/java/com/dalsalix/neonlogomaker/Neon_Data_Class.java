package com.dalsalix.neonlogomaker;

/**
 * Holds static data only. The font array is public, shared and mutable.
 */
public class Neon_Data_Class {
    /** Asset paths of the fonts that the font list offers, in the list's order. */
    public static String[] font = {
            "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSansMono-BoldOblique.ttf",
            "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSerif-Italic.ttf"
    };
}
