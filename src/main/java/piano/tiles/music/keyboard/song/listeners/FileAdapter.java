/*
 * Backs the recordings screen's ListView with a files list that FileSelectActivity fills and
 * clears in loadFiles before calling notifyDataSetChanged. getView inflates item_file once for
 * each new row view. It keeps that row's views in an ItemViewHolder stored as the view's tag, so
 * recycled rows skip the lookups.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recordings, a row each: icon, name, rename and delete buttons.
 */
class FileAdapter extends BaseAdapter {
    final FileSelectActivity activity;
    /**
     * Owned by FileSelectActivity.loadFiles; positions index straight into it.
     */
    final List<File> files = new ArrayList<>();

    FileAdapter(FileSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_file, parent, false);
            holder = new ItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.title = (TextView) convertView.findViewById(R.id.file_title);
            holder.renameButton = (ImageView) convertView.findViewById(R.id.file_rename);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.file_delete);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        File file = files.get(position);
        holder.title.setText(file.getName());
        // Listeners are set on every call, not only on inflate, because a recycled row may now
        // stand for another file.
        holder.renameButton.setOnClickListener(new DeleteFileListener(this, file));
        holder.deleteButton.setOnClickListener(new DeleteFileListener(this, file));
        return convertView;
    }
}
