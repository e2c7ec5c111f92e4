package com.dalsalix.neonlogomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes what the layout shows as a PNG file in the app's pictures folder, in the background, and
 * tells the user where.
 */
@SuppressWarnings("deprecation")
public class Save extends AsyncTask<Void, Void, File> {

    private final EditorActivity activity;
    private final Bitmap bitmap;

    /**
     * Must run on the UI thread after layout, because it draws the view. A zero width or height
     * makes createBitmap throw.
     */
    public Save(RelativeLayout layout, EditorActivity activity) {
        this.activity = activity;
        // Drawn here, on the UI thread, as the layout is now
        bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
    }

    @Override
    protected File doInBackground(Void... voids) {
        // Named by the time in milliseconds, inside the app's own external pictures folder.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "NeonLogo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. A false result is reported as
            // null.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            // A null result makes onPostExecute show the failure message.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        Toast.makeText(activity, file == null ? activity.getString(R.string.save_failed)
                : activity.getString(R.string.saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
    }
}
