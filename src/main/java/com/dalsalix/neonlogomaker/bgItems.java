package com.dalsalix.neonlogomaker;

/** One row of the backgrounds, effects and templates lists: a drawable id. */
public class bgItems {
    /**
     * A drawable resource id, which Glide loads.
     */
    private final int image;

    public bgItems(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
