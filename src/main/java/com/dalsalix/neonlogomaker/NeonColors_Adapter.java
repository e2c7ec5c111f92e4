/*
 * setBackgroundColor reads the item's int as an ARGB colour, so each row's ImageView fills with it
 * and holds no image.
 */
package com.dalsalix.neonlogomaker;

import android.widget.ImageView;

import java.util.List;

/** Shows each colour as a swatch. */
public class NeonColors_Adapter extends ItemsAdapter<NeonColor_Items> {

    public NeonColors_Adapter(List<NeonColor_Items> itemsList) {
        super(itemsList);
    }

    @Override
    protected void bind(ImageView imageView, NeonColor_Items item) {
        imageView.setBackgroundColor(item.getItem());
    }
}
