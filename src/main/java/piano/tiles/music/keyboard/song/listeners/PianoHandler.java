/*
 * Dispatches messages to PianoActivity on the handler's looper thread, reading and writing the
 * activity's fields directly. Codes 0–3 set or clear the two toggles, 4 refreshes views, 101–103
 * drive the ad area and ad-link clicks, and 601 takes the UpdateInfo sent by UpdateChecker and
 * decides whether to show an update dialog. Any other code, including the 602 that UpdateChecker
 * sends on failure, falls to default and is ignored.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import piano.tiles.music.keyboard.song.am.update.UpdateInfo;

class PianoHandler extends Handler {
    private final PianoActivity activity;

    PianoHandler(PianoActivity pianoActivity) {
        this.activity = pianoActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                this.activity.primaryToggle.setChecked(true);
                return;
            case 1:
                this.activity.primaryToggle.setChecked(false);
                return;
            case 2:
                this.activity.secondaryToggle.setChecked(true);
                return;
            case 3:
                this.activity.secondaryToggle.setChecked(false);
                return;
            case 4:
                this.activity.refreshViews();
                return;
            // The container and start layout are looked up once and then cached on the activity.
            // The container's tag is the flag that picks the branch: the first 101 shows the start
            // layout and sets the tag, and every later 101 clears the container and calls
            // showNextAd instead.
            case 101:
                if (this.activity.adContainer == null) {
                    this.activity.adContainer = (LinearLayout) this.activity.findViewById(R.id.piano_main_ad_container);
                }
                if (this.activity.startAdLayout == null) {
                    this.activity.startAdLayout = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.ad_start, this.activity.adContainer, false);
                }
                this.activity.adContainer.removeAllViews();
                if ("adView".equals(this.activity.adContainer.getTag())) {
                    this.activity.showNextAd();
                    return;
                }
                this.activity.adContainer.addView(this.activity.startAdLayout);
                this.activity.adContainer.setTag("adView");
                return;
            case 102:
                // message.obj must be a ViewGroup, or the cast throws.
                this.activity.fillAdContainer((ViewGroup) message.obj);
                return;
            case 103:
                // obj must be a String or null; a null or empty link is logged to Flurry but opens
                // nothing.
                String link = (String) message.obj;
                com.flurry.android.FlurryAgent.logEvent("PianoInterpolateAdClicked");
                if (!TextUtils.isEmpty(link)) {
                    NetworkUtils.openLink(this.activity, link);
                    return;
                }
                return;
            case 601:
                // Update info arrived; offer the update when the server's version code is newer.
                this.activity.updateInfo = (UpdateInfo) message.obj;
                // The update info is stored even when dialogHost is null, but then no dialog is
                // considered.
                if (this.activity.dialogHost != null) {
                    int currentVersion = NetworkUtils.getVersionCode(this.activity);
                    if (!TextUtils.isEmpty(this.activity.updateInfo.getVersionCode())) {
                        // A non-numeric version code makes parseInt throw NumberFormatException,
                        // which is not caught in this method.
                        int serverVersion = Integer.parseInt(this.activity.updateInfo.getVersionCode());
                        Log.d("PianoActivity---", "version " + currentVersion + ", update" + serverVersion);
                        // For example, installed 12 against server 13 offers the update, while 13
                        // against 13 or lower does nothing.
                        if (currentVersion < serverVersion) {
                            Resources resources = this.activity.getResources();
                            String title = resources.getString(R.string.update);
                            String newVersion = resources.getString(R.string.newversion);
                            String now = resources.getString(R.string.now);
                            String notNow = resources.getString(R.string.not);
                            // The server's description becomes the dialog message when present;
                            // otherwise the generic newversion string is used.
                            if (!TextUtils.isEmpty(this.activity.updateInfo.getDescription())) {
                                // Mode "0" passes null for the first button and only the "now"
                                // label; mode "1" passes both "now" and "not now"; any other mode
                                // shows no dialog.
                                if ("0".equals(this.activity.updateInfo.getUpdateMode())) {
                                    this.activity.showUpdateDialog(title, this.activity.updateInfo.getDescription(), null, now);
                                    return;
                                } else if ("1".equals(this.activity.updateInfo.getUpdateMode())) {
                                    this.activity.showUpdateDialog(title, this.activity.updateInfo.getDescription(), now, notNow);
                                    return;
                                } else {
                                    return;
                                }
                            } else if ("0".equals(this.activity.updateInfo.getUpdateMode())) {
                                this.activity.showUpdateDialog(title, newVersion, null, now);
                                return;
                            } else if ("1".equals(this.activity.updateInfo.getUpdateMode())) {
                                this.activity.showUpdateDialog(title, newVersion, now, notNow);
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
