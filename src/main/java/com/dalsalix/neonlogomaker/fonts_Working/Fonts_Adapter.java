/*
 * Supplies list rows that preview fonts: each call to getView inflates the fonts_items layout and
 * sets its TextView's typeface from the asset path that the item at that position returns from
 * getFont(). The same list goes to the parent ArrayAdapter and into itemsList, which getView reads
 * by position.
 */
package com.dalsalix.neonlogomaker.fonts_Working;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalsalix.neonlogomaker.R;

import java.util.List;

public class Fonts_Adapter extends ArrayAdapter<NeonFonts_Items> {

    Context context;
    List<NeonFonts_Items> itemsList;

    public Fonts_Adapter(Context context, List<NeonFonts_Items> itemsList){
        super(context, R.layout.fonts_items , itemsList);
        this.context = context;
        this.itemsList = itemsList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The stored context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View myView = inflater.inflate(R.layout.fonts_items, parent, false);

        TextView fontType;

        fontType = myView.findViewById(R.id.fonts_TextView);

        // getFont() must name a font file present in the app assets; createFromAsset throws if it
        // cannot be loaded.
        fontType.setTypeface(Typeface.createFromAsset(getContext().getAssets(), itemsList.get(position).getFont()));

        return myView;
    }
}
