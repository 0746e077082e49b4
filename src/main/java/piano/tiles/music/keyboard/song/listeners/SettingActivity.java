/*
 * Settings screen whose three controls read their start values from SettingsStore's shared
 * preferences and write each change back at once with apply(), so nothing needs saving on exit.
 * The result is set to OK at creation, so every return reports OK to the caller. The keys are
 * strings shared with the piano screen: KEYBOARD_NUM, stored as a string taken from the
 * keyboard_nums array, and the two boolean keys.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ytwd.midiengine.utils.SettingsStore;

import java.util.Arrays;

/**
 * Shows and saves the piano's settings; the piano applies them when this returns.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setResult(RESULT_OK);
        SharedPreferences preferences = SettingsStore.getInstance(this).preferences;

        String[] counts = getResources().getStringArray(R.array.keyboard_nums);
        Spinner keyboardNum = (Spinner) findViewById(R.id.keyboard_num);
        // The stored count is looked up by its text in keyboard_nums; with nothing stored, "10" is
        // used.
        keyboardNum.setSelection(Arrays.asList(counts).indexOf(preferences.getString("KEYBOARD_NUM", "10")));
        keyboardNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferences.edit().putString("KEYBOARD_NUM", counts[position]).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        CheckBox connection = (CheckBox) findViewById(R.id.double_keyboard_connection);
        connection.setChecked(preferences.getBoolean("IS_DOUBLE_KEYBOARD_CONNECTION", false));
        // A single row pages alone whatever is set here.
        connection.setEnabled(!getIntent().getBooleanExtra("isSingleKey", false));
        connection.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean("IS_DOUBLE_KEYBOARD_CONNECTION", checked).apply());

        CheckBox hideSwitches = (CheckBox) findViewById(R.id.control_hide_radio_group);
        // Unlike the link box, which starts unchecked, this box defaults to checked when nothing
        // is stored.
        hideSwitches.setChecked(preferences.getBoolean("IS_CONTROL_HIDE_RADION_GROUP", true));
        hideSwitches.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean("IS_CONTROL_HIDE_RADION_GROUP", checked).apply());
    }
}
