package com.dalsalix.neonlogomaker;

/** One row of the colour palettes (a colour) or of the logo list (a drawable id). */
public class NeonColor_Items {
    /**
     * Either a colour int or a drawable id, depending on the list.
     */
    private final int item;

    public NeonColor_Items(int item) {
        this.item = item;
    }

    public int getItem() {
        return item;
    }
}
