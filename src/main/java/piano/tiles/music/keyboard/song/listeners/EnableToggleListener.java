package piano.tiles.music.keyboard.song.listeners;

import android.widget.CompoundButton;

/**
 * Mirrors the switch onto scrollBar2 and signals the handler: message 2 when checked, 3 when
 * unchecked.
 */
class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {

    final PianoActivity activity;

    EnableToggleListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.scrollBar2.setEnabled(true);
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.scrollBar2.setEnabled(false);
            activity.handler.sendEmptyMessage(3);
        }
    }
}
