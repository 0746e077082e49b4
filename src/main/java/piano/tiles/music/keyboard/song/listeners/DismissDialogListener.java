/*
 * Dialog button listener that closes the clicked dialog, whatever button fired, without calling
 * into the activity it holds.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final PianoActivity activity;

    DismissDialogListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
