/*
 * Runs the two-row piano screen. onCreate builds MAX_KEYS white and MAX_KEYS - 1 black
 * PianoKeyViews in each row and wires bars, page buttons and toggles to their listeners.
 * applySettings then reads the stored options and pages both rows through applyKeyboardNum and
 * refreshViews. Paging goes through KeyScrollBar.setPosition, which clamps to the row's bounds,
 * and showKeys relabels and hides keys for the page. The bars and listeners read the static
 * isSingleKey, isDoubleKeyboardConnection and visibleKeyCount, so these must be set before a
 * refresh. Playback reads a .mid file through MidiRecorder and gets events back on the main
 * thread.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ytwd.midiengine.recording.MidiEvent;
import com.ytwd.midiengine.recording.MidiRecorder;
import com.ytwd.midiengine.utils.SettingsStore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import piano.tiles.music.keyboard.song.am.update.UpdateChecker;
import piano.tiles.music.keyboard.song.am.update.UpdateInfo;

/**
 * The piano: two rows of keys, each showing visibleKeyCount of the 52 white keys from its page.
 */
public class PianoActivity extends Activity implements com.facebook.ads.AdListener {
    // The most white keys a row shows; each row holds this many and hides those past visibleKeyCount.
    private static final int MAX_KEYS = 16;

    /**
     * Reset to false in each onCreate, so applySettings reads the row-link setting.
     */
    static boolean isSingleKey;
    // False links the rows: they page together, row 2 visibleKeyCount keys after row 1.
    static boolean isDoubleKeyboardConnection;
    /**
     * Shared with KeyScrollBar for clamping and thumb width; applyKeyboardNum sets it from the
     * KEYBOARD_NUM setting.
     */
    static int visibleKeyCount = 10;

    /**
     * Given to the UpdateChecker thread started in onCreate.
     */
    final PianoHandler handler = new PianoHandler(this);
    /**
     * Gets message 0 carrying an event's index during playback from the list; its activity is set
     * at the start of onCreate.
     */
    final MidiMessageHandler midiMessageHandler = new MidiMessageHandler();
    /**
     * A daemon timer for ad tasks, cancelled in onDestroy.
     */
    final Timer adTimer = new Timer(true);
    /**
     * The context for the update dialog, nulled in onDestroy.
     */
    Activity dialogHost;
    UpdateInfo updateInfo;
    LinearLayout adContainer;
    RelativeLayout startAdLayout;
    ViewGroup currentAd;

    /**
     * The first white key shown by row 1 and row 2; scrollLeft moves from these.
     */
    int currentPageIndex;
    int currentPageIndex2;
    float downX;
    float moveX;
    int movedKeys;
    /**
     * The width of one white key in px, 0 until onLayoutReady runs after layout.
     */
    int keyWidth;
    int touchState;
    int touchState2;
    // 0 after a move to the left, 1 after a move to the right.
    int scrollDirection;
    boolean isRecording;
    boolean isPlaying;
    boolean isControlHideRadioGroup;
    /**
     * The events of the file being played from the list; the playback listener looks up each
     * event's index here.
     */
    List<MidiEvent> midiEvents;

    final PianoKeyView[] whiteKeys = new PianoKeyView[MAX_KEYS];
    /**
     * One black key per border between neighbouring white keys.
     */
    final PianoKeyView[] blackKeys = new PianoKeyView[MAX_KEYS - 1];
    final PianoKeyView[] whiteKeys2 = new PianoKeyView[MAX_KEYS];
    final PianoKeyView[] blackKeys2 = new PianoKeyView[MAX_KEYS - 1];
    KeyScrollBar scrollBar;
    KeyScrollBar scrollBar2;
    CompoundButton primaryToggle;
    CompoundButton secondaryToggle;
    View controlBar;
    View switchGroup;
    View showControlButton;
    View keyboardLayout2;
    ImageView keyboardSwitchButton;
    ImageView playButton;
    ImageView recordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);
        dialogHost = this;
        // Set before anything can send to midiMessageHandler.
        midiMessageHandler.activity = this;
        isSingleKey = false;

        // Row 1's keys are built as first-keyboard keys, row 2's as second.
        buildKeys((FrameLayout) findViewById(R.id.keys), whiteKeys, blackKeys, true);
        buildKeys((FrameLayout) findViewById(R.id.keys2), whiteKeys2, blackKeys2, false);
        scrollBar = (KeyScrollBar) findViewById(R.id.scroll_bar);
        scrollBar2 = (KeyScrollBar) findViewById(R.id.scroll_bar2);
        scrollBar.callback = new ScrollBarRangeListener(this);
        scrollBar2.callback = new ScrollBarCallback(this);
        scrollBar.setOnTouchListener(new KeyboardSwipeListener(this));
        scrollBar2.setOnTouchListener(new KeyboardTouchListener(this));
        primaryToggle = (CompoundButton) findViewById(R.id.primary_toggle);
        secondaryToggle = (CompoundButton) findViewById(R.id.secondary_toggle);
        primaryToggle.setOnCheckedChangeListener(new ToggleCheckListener(this));
        secondaryToggle.setOnCheckedChangeListener(new EnableToggleListener(this));
        controlBar = findViewById(R.id.control_bar);
        switchGroup = findViewById(R.id.switch_group);
        showControlButton = findViewById(R.id.show_control_button);
        keyboardLayout2 = findViewById(R.id.keyboard_layout2);
        keyboardSwitchButton = (ImageView) findViewById(R.id.keyboard_switch_button);
        playButton = (ImageView) findViewById(R.id.play_button);
        recordButton = (ImageView) findViewById(R.id.record_button);

        findViewById(R.id.left_page).setOnClickListener(new LeftPageClickListener(this));
        findViewById(R.id.right_page).setOnClickListener(new RightPageClickListener(this));
        findViewById(R.id.left_page2).setOnClickListener(new LeftPage2ClickListener(this));
        findViewById(R.id.right_page2).setOnClickListener(new RightPage2ClickListener(this));
        keyboardSwitchButton.setOnClickListener(new KeyboardModeClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        recordButton.setOnClickListener(new RecordClickListener(this));
        findViewById(R.id.music_list_button).setOnClickListener(new MusicListClickListener(this));
        findViewById(R.id.settings_button).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.hide_control_button).setOnClickListener(new HideControlBarListener(this));
        showControlButton.setOnClickListener(v -> {
            controlBar.setVisibility(View.VISIBLE);
            refreshControlBar();
        });
        // Key widths are not known before layout, so keyWidth waits for a layout listener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        // Runs after every view lookup, since it refreshes both rows and the control bar.
        applySettings();
        new Thread(new UpdateChecker(this, handler)).start();
        HeartbeatThread heartbeat = new HeartbeatThread(this);
        // setDaemon must come before start, or it throws.
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    // A row: its white keys side by side, and over their upper part a black key centred on each
    // border, half a key in from either end.
    private void buildKeys(FrameLayout row, PianoKeyView[] whites, PianoKeyView[] blacks, boolean firstKeyboard) {
        LinearLayout whiteLine = new LinearLayout(this);
        LinearLayout blackLine = new LinearLayout(this);
        for (int i = 0; i < whites.length; i++) {
            whites[i] = new PianoKeyView(this, true, firstKeyboard);
            // Equal weights share the row's width among the white keys.
            whiteLine.addView(whites[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Half-weight spacers at both ends plus 15 unit-weight black slots total 16, the same as
        // the white line, which sets each slot over a border.
        blackLine.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 0.5f));
        for (int i = 0; i < blacks.length; i++) {
            blacks[i] = new PianoKeyView(this, false, firstKeyboard);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // An 8-px margin on each side makes a black key narrower than its slot.
            params.leftMargin = params.rightMargin = 8;
            blackLine.addView(blacks[i], params);
        }
        blackLine.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 0.5f));
        // The black keys take the upper three fifths of the row.
        LinearLayout blackColumn = new LinearLayout(this);
        blackColumn.setOrientation(LinearLayout.VERTICAL);
        blackColumn.addView(blackLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3));
        blackColumn.addView(new View(this), new LinearLayout.LayoutParams(1, 0, 2));
        // The black column is added second, so FrameLayout draws it over the white keys.
        row.addView(whiteLine, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(blackColumn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    final void onLayoutReady() {
        // Reads the first white key's width; all shown white keys share equal weight, so one key
        // is enough.
        keyWidth = whiteKeys[0].getWidth();
    }

    final boolean isBusy() {
        // Reports isPlaying, which showPlaying sets when a playback starts.
        return isPlaying;
    }

    // Moves a row (0 or 1) by step white keys; its bar keeps it within its bounds.
    final void scrollLeft(int keyboard, int step) {
        if (keyboard == 0) {
            // The move is animated, so the bar tells its callback the clamped target. Example:
            // page 3 with step 2 asks for 1.
            scrollBar.setPosition(currentPageIndex - step, true);
        } else {
            scrollBar2.setPosition(currentPageIndex2 - step, true);
        }
    }

    final void scrollRight(int keyboard, int step) {
        // A negative step moves the row right.
        scrollLeft(keyboard, -step);
    }

    final void showPage(int index) {
        showKeys(scrollBar, whiteKeys, blackKeys, index);
    }

    final void showPage2(int index) {
        showKeys(scrollBar2, whiteKeys2, blackKeys2, index);
    }

    // Black key i follows white key index + i; there is none after E and B, nor after the last key.
    private void showKeys(KeyScrollBar bar, PianoKeyView[] whites, PianoKeyView[] blacks, int index) {
        // The bar moves without animation, so its callback is not told.
        bar.setPosition(index, false);
        for (int i = 0; i < whites.length; i++) {
            whites[i].setKeyIndex(index + i);
            // All MAX_KEYS keys get labels, but those past visibleKeyCount are GONE so that the
            // rest share the width.
            whites[i].setVisibility(i < visibleKeyCount ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < blacks.length; i++) {
            int key = index + i;
            blacks[i].setKeyIndex(key);
            // Key index mod 7 counts from A, so 1 is B and 4 is E, and 51 is the top C. Example:
            // on page 0 the slots after A, C, D, F and G show black keys and those after B and E
            // stay empty.
            boolean hasBlack = key % 7 != 1 && key % 7 != 4 && key < 51;
            // Only visibleKeyCount - 1 borders lie inside the shown white keys, so later black
            // keys are GONE. A missing black key is INVISIBLE, which keeps its slot so the others
            // stay over their borders. Black weights then total visibleKeyCount, matching the
            // white keys.
            blacks[i].setVisibility(i >= visibleKeyCount - 1 ? View.GONE : hasBlack ? View.VISIBLE : View.INVISIBLE);
        }
    }

    final void handleTouchUp(MotionEvent event) {
        // Called on touch up in row 1; it only clears touchState.
        touchState = 0;
    }

    final void handleTouchUp2(MotionEvent event) {
        touchState2 = 0;
    }

    // Shows count white keys in each row, keeping both pages within the new bounds.
    final void applyKeyboardNum(int count) {
        visibleKeyCount = count;
        // visibleKeyCount is set first because alignPosition reads it. Example: linked rows with
        // count 12 clamp row 1 to 0 to 28 and put row 2 twelve keys after it.
        currentPageIndex = scrollBar.alignPosition(currentPageIndex);
        // Unlinked rows each clamp within their own bar.
        currentPageIndex2 = isDoubleKeyboardConnection ? scrollBar2.alignPosition(currentPageIndex2) : currentPageIndex + count;
        refreshViews();
    }

    final void refreshViews() {
        showPage(currentPageIndex);
        showPage2(currentPageIndex2);
    }

    private void applySettings() {
        SharedPreferences preferences = SettingsStore.getInstance(this).preferences;
        // The defaults are: switches hide with the bar, rows linked, and 10 keys.
        isControlHideRadioGroup = preferences.getBoolean("IS_CONTROL_HIDE_RADION_GROUP", true);
        // Single row keeps its rows unlinked.
        if (!isSingleKey) {
            isDoubleKeyboardConnection = preferences.getBoolean("IS_DOUBLE_KEYBOARD_CONNECTION", false);
        }
        // KEYBOARD_NUM is stored as a string and parsed here.
        applyKeyboardNum(Integer.parseInt(preferences.getString("KEYBOARD_NUM", "10")));
        refreshControlBar();
    }

    // While the control bar is hidden a button shows it again; the row switches hide with it when
    // isControlHideRadioGroup is set.
    final void refreshControlBar() {
        // Example: a hidden bar with the flag set shows the show button and hides the switches. A
        // visible bar hides the button and shows the switches.
        boolean hidden = controlBar.getVisibility() != View.VISIBLE;
        showControlButton.setVisibility(hidden ? View.VISIBLE : View.GONE);
        switchGroup.setVisibility(hidden && isControlHideRadioGroup ? View.GONE : View.VISIBLE);
    }

    final void showUnavailableMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.unavailable)
                .setPositiveButton(R.string.retry, new RetryDialogListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    final void loadConfig(String packageName) {
        // Marks AdConfig loaded, which is what the page buttons' isAvailable check reads.
        AdConfig.init(this, 0, false);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new ExitDialogListener(this))
                .setNegativeButton(R.string.no, new DismissDialogListener(this))
                .show();
    }

    final void confirmExit() {
        finish();
    }

    // Replays the newest recording.
    final void startPlayback() {
        // listFiles is null when the save directory is missing, which counts as no files.
        File[] files = new File(MidiRecorder.getSaveDir(this)).listFiles(MidiRecorder.MIDI_FILE_FILTER);
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            // Picks the newest by modification time; on a tie the first one listed wins.
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        if (newest == null) {
            // The no_saved_file text is formatted with the directory searched.
            Toast.makeText(this, String.format(getString(R.string.no_saved_file), MidiRecorder.getSaveDir(this)), Toast.LENGTH_SHORT).show();
            return;
        }
        showPlaying();
        // Each event goes straight to a new MidiEventCallback, with no index lookup as in the list
        // path.
        MidiRecorder.startPlayback(newest, new MidiEventCallback(this));
    }

    private void showPlaying() {
        isPlaying = true;
        playButton.setImageResource(R.drawable.piano_record_unplay);
        // Recording is disabled while a file plays.
        recordButton.setEnabled(false);
    }

    // Request 1 returns from the list of recordings with the chosen file, or from the settings.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recordings list and the settings screen both use request code 1, told apart by the
        // returned path.
        if (requestCode != 1) {
            return;
        }
        String path = data == null ? null : data.getStringExtra(FileSelectActivity.EXTRA_FILE);
        if (path == null) {
            // No path (from settings, or a list closed without a choice) re-reads the settings.
            applySettings();
            return;
        }
        showPlaying();
        MidiEventCallback callback = new MidiEventCallback(this);
        // The listener runs later on the main looper, after this method has returned, so
        // midiEvents already holds the returned list when the listener first reads it.
        midiEvents = MidiRecorder.startPlayback(new File(path), event -> {
            if (event == null) {
                // The end of playback still goes to a MidiEventCallback.
                callback.onEvent(null);
            } else {
                // MidiEvent keeps Object's equals, so indexOf finds this very object even when two
                // events have equal fields. arg1 carries the index.
                midiMessageHandler.sendMessage(midiMessageHandler.obtainMessage(0, midiEvents.indexOf(event), 0));
            }
        });
    }

    // Mode "0" gives no positive label: its one button downloads.
    final void showUpdateDialog(String title, String message, String positive, String negative) {
        // Opens the update's download link, so updateInfo must be set before a click.
        DialogInterface.OnClickListener download = (dialog, which) -> NetworkUtils.openLink(this, updateInfo.getDownloadUrl());
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogHost).setTitle(title).setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, download);
        }
        // With no positive label, the negative button downloads instead of dismissing.
        builder.setNegativeButton(negative, positive == null ? download : new DismissDialogListener(this)).show();
    }

    // Asks the ad service for the next ad; message 102 shows whatever has loaded 3 s later.
    final void showNextAd() {
        com.facebook.ads.NativeAd ad = new com.facebook.ads.NativeAd(this, "YOUR_PLACEMENT_ID");
        ad.setAdListener(this);
        ad.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
        // Runs on adTimer's thread 3 s later, whether or not the ad has loaded.
        adTimer.schedule(new ObjectMessageTask(this), 3000);
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) ad;
        // adContainer supplies layout params, but the view is not attached; currentAd keeps it for
        // fillAdContainer.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ad_native_startup, adContainer, false);
        ((TextView) adView.findViewById(R.id.ad_native_title)).setText(nativeAd.getAdTitle());
        ImageView cover = (ImageView) adView.findViewById(R.id.ad_native_cover);
        com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), cover);
        adView.findViewById(R.id.ad_native_goto_btn).setOnClickListener(new ActionClickListener(this));
        currentAd = adView;
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        EventLogger.logDebug("PianoActivity---", "ad error " + error.getErrorMessage());
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        com.flurry.android.FlurryAgent.logEvent("PianoNativeAdClicked");
    }

    final void fillAdContainer(ViewGroup ad) {
        // Does nothing for no ad, or for one already shown in the container.
        if (ad == null || ad.getParent() == adContainer) {
            return;
        }
        // Drops the previous ad before adding this one.
        adContainer.removeAllViews();
        adContainer.addView(ad);
        ad.setOnClickListener(new ActionClickListener(this));
    }

    final void openAd(ViewGroup ad) {
        if (ad != null) {
            // The fetch runs on its own thread.
            new AdFetchThread(this).start();
        }
    }

    // The body of a GET, or null when it fails.
    final String requestString(String url) {
        // The call blocks, so it must run off the main thread, where Android forbids network
        // access. try-with-resources closes the response; a non-success status gives null.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            Log.e("PianoActivity---", "request failed: " + url, e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling dialogHost, cancelling the timer and dropping pending playback keep later
        // callbacks from reaching this destroyed activity.
        dialogHost = null;
        adTimer.cancel();
        MidiRecorder.stopPlayback();
    }
}
