/*
 * Dialog button listener that ignores which button fired and hands every click to the activity's
 * confirmExit method.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final PianoActivity activity;

    ExitDialogListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.confirmExit();
    }
}
