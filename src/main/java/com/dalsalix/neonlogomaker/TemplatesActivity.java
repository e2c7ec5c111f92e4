/*
 * Shows the template images in a three-column grid built from a bare RecyclerView that is the
 * whole content view. A tap stores the tapped position in currentPosition, sets MainActivity.i to
 * 1, then starts EditorActivity. The rows come from a BackgroundsAdapter subclass that also makes
 * each row clickable.
 */
package com.dalsalix.neonlogomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TemplatesActivity extends AppCompatActivity implements View.OnClickListener {
    /** The template images; the editor opens with backgrounds[currentPosition] when MainActivity.i is 1. */
    public static int[] backgrounds = {R.drawable.backgrounds_1, R.drawable.backgrounds_2, R.drawable.backgrounds_3,
            R.drawable.backgrounds_4, R.drawable.backgrounds_5, R.drawable.backgrounds_6, R.drawable.backgrounds_7,
            R.drawable.backgrounds_8, R.drawable.backgrounds_9, R.drawable.backgrounds_10, R.drawable.backgrounds_11,
            R.drawable.backgrounds_12};
    /**
     * Index into backgrounds of the last tapped template; being static, it outlives this activity
     * and keeps its value until the next tap.
     */
    public static int currentPosition;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        ArrayList<bgItems> list = new ArrayList<>();
        for (int background : backgrounds) {
            list.add(new bgItems(background));
        }
        recyclerView.setAdapter(new BackgroundsAdapter(list) {
            @Override
            protected void bind(ImageView imageView, bgItems item) {
                // Rows are recycled, so the listener is set on every bind; onClick gets the view
                // and asks the RecyclerView for its position.
                super.bind(imageView, item);
                imageView.setOnClickListener(TemplatesActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The list was built in the order of backgrounds, so the position is also the index there;
        // the third tile gives 2, backgrounds_3.
        currentPosition = recyclerView.getChildAdapterPosition(v);
        // Set before startActivity so the editor sees 1 when it starts.
        MainActivity.i = 1;
        startActivity(new Intent(this, EditorActivity.class));
    }
}
