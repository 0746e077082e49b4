/*
 * Click listener bound to one file: each click logs a Flurry event, then hands that file to the
 * adapter's activity through renameOrDelete.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

import java.io.File;

class DeleteFileListener implements View.OnClickListener {
    final FileAdapter adapter;
    private final File file;

    DeleteFileListener(FileAdapter fileAdapter, File file) {
        this.adapter = fileAdapter;
        this.file = file;
    }

    public void onClick(View view) {
        com.flurry.android.FlurryAgent.logEvent("RenameOrDelete");
        this.adapter.activity.renameOrDelete(this.file);
    }
}
