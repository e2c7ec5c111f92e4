/*
 * Reads each NeonColor_Items value as a drawable resource id, the same class the colour lists use
 * for colours, and has Glide load it.
 */
package com.dalsalix.neonlogomaker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class Neon_Logos_Adapter extends ItemsAdapter<NeonColor_Items> {

    public Neon_Logos_Adapter(List<NeonColor_Items> itemsList) {
        super(itemsList);
    }

    @Override
    protected void bind(ImageView imageView, NeonColor_Items item) {
        Glide.with(imageView).load(item.getItem()).into(imageView);
    }
}
