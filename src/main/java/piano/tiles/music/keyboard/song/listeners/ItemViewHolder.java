/*
 * Holds one list row's views. The constructor sets only the adapter, so the public view fields
 * stay null until they are assigned.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final FileAdapter adapter;
    public ImageView deleteButton;
    public ImageView icon;
    public ImageView renameButton;
    public TextView title;

    ItemViewHolder(FileAdapter fileAdapter) {
        this.adapter = fileAdapter;
    }
}
