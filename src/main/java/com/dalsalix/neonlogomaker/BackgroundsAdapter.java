/*
 * Fills each row of the shared ItemsAdapter layout by having Glide load the item's drawable id
 * into the row's ImageView.
 */
package com.dalsalix.neonlogomaker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class BackgroundsAdapter extends ItemsAdapter<bgItems> {

    public BackgroundsAdapter(List<bgItems> itemsList) {
        super(itemsList);
    }

    @Override
    protected void bind(ImageView imageView, bgItems item) {
        Glide.with(imageView).load(item.getImage()).into(imageView);
    }
}
