/*
 * Shows the .mid files in MidiRecorder's save directory and lets the user pick, rename or delete
 * one. onCreate wires FileAdapter to the list and loads the files. A row click returns the
 * absolute path under EXTRA_FILE with RESULT_OK, which PianoActivity reads in onActivityResult.
 * renameOrDelete changes the file on disk and then reloads the whole list, so the rows show the
 * change.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ytwd.midiengine.recording.MidiRecorder;

import java.io.File;
import java.util.Arrays;

/**
 * The list of recordings. A row's click returns its file to the piano.
 */
public class FileSelectActivity extends Activity {
    static final String EXTRA_FILE = "file";

    FileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);
        adapter = new FileAdapter(this);
        ListView list = (ListView) findViewById(R.id.file_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE, adapter.getItem(position).getAbsolutePath()));
            finish();
        });
        loadFiles();
    }

    private void loadFiles() {
        // listFiles gives null when the directory is missing or unreadable, and the list is then
        // left empty.
        File[] files = new File(MidiRecorder.getSaveDir(this)).listFiles(MidiRecorder.MIDI_FILE_FILTER);
        adapter.files.clear();
        if (files != null) {
            // Files sort by path. Recorder names begin yyyyMMdd_HHmmss_SSS, so recordings that
            // keep those names come out oldest first.
            Arrays.sort(files);
            adapter.files.addAll(Arrays.asList(files));
        }
        adapter.notifyDataSetChanged();
    }

    // Renames the file (an empty name is refused) or deletes it.
    final void renameOrDelete(File file) {
        EditText name = new EditText(this);
        // The dialog edits the name without its .mid ending, which is added back on rename.
        name.setText(file.getName().replaceFirst("\\.mid$", ""));
        new AlertDialog.Builder(this)
                .setTitle(file.getName())
                .setView(name)
                .setPositiveButton(R.string.rename, (dialog, which) -> {
                    String newName = name.getText().toString().trim();
                    if (newName.isEmpty()) {
                        Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    file.renameTo(new File(file.getParentFile(), newName + ".mid"));
                    loadFiles();
                })
                .setNeutralButton(R.string.delete, (dialog, which) -> {
                    file.delete();
                    loadFiles();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
