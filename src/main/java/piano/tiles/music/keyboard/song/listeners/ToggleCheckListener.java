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
        // The scroll bar follows the switch. The handler gets message 0 when the switch turns on and
        // 1 when it turns off.
        if (isChecked) {
            activity.scrollBar.setEnabled(true);
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.scrollBar.setEnabled(false);
            activity.handler.sendEmptyMessage(1);

        }
    }
}
