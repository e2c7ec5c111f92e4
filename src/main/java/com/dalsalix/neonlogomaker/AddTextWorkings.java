/*
 * Builds a dialog holding one EditText; its add button reads the typed text and puts a new
 * TextSticker with it on the shared EditorActivity.stickerView, whose addSticker centres and
 * selects it.
 */
package com.dalsalix.neonlogomaker;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.xiaopo.flying.logoSticker.TextSticker;

public class AddTextWorkings {

    /**
     * The Activity that the dialog, its EditText and each TextSticker are built with.
     */
    private final Activity activity;

    public AddTextWorkings(Activity activity) {
        this.activity = activity;
    }

    /** Asks for a text; confirming adds it to the editor's canvas as a new TextSticker. */
    public void textDialog() {
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setPositiveButton(R.string.add_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString();
                        // Blank or all-space input such as "   " adds nothing; other text is kept
                        // as typed, surrounding spaces included.
                        if (!text.trim().isEmpty()) {
                            EditorActivity.stickerView.addSticker(new TextSticker(activity).setText(text));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
