/*
 * Dialog button listener that, for any button, makes the activity load its config again using the
 * package name from AppUtils.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final PianoActivity activity;

    RetryDialogListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadConfig(AppUtils.getPackageName(activity));
    }
}
