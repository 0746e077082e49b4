package piano.tiles.music.keyboard.song.listeners;

import android.widget.CompoundButton;

/**
 * Switch toggle listener
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PianoActivity activity;

    ToggleCheckListener(PianoActivity activity) {
        this.activity = activity;
    }

    /**
     * Switch toggle listener
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The seek bar follows the switch. The handler gets message 0 when the switch turns on and
        // 1 when it turns off.
        if (isChecked) {
            activity.seekBar.setEnabled(true);
            activity.seekBarHandler.sendEmptyMessage(0);
        } else {
            activity.seekBar.setEnabled(false);
            activity.seekBarHandler.sendEmptyMessage(1);

        }
    }
}
