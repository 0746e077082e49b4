/*
 * Fetches update metadata over HTTP, copies the JSON reply's fields into an UpdateInfo, and
 * reports the outcome to the Handler given at construction. The call blocks, so run() holds its
 * calling thread until the reply arrives or fails, and the message is then handled on the
 * Handler's looper thread.
 */
package piano.tiles.music.keyboard.song.am.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import piano.tiles.music.keyboard.song.listeners.R;

public class UpdateChecker implements Runnable {
    Context context;
    Handler handler;

    public UpdateChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Sends message 601 with the parsed UpdateInfo, or 602 on failure.
    public void run() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String apiUrl = this.context.getResources().getString(R.string.piano_api_version);
        String version = this.context.getResources().getString(R.string.version);
        // The version resource is appended with no separator, so the API resource must already end
        // with whatever delimiter the server expects.
        Request request = new Request.Builder().url(apiUrl + version).build();
        try {
            // The status code is not checked, so an error page still goes to the JSON parser and
            // ends as 602 if it is not valid JSON.
            String body = okHttpClient.newCall(request).execute().body().string();
            Log.e("suc", "========== \n" + body);
            JSONObject json = new JSONObject(body);
            Log.e("suc", "========== " + json.toString());
            UpdateInfo updateInfo = new UpdateInfo();
            // optString gives an empty string for a missing key, so absent fields never fail here.
            updateInfo.setDescription(json.optString("description"));
            updateInfo.setDownloadUrl(json.optString("downloadUrl"));
            updateInfo.setUpdateMode(json.optString("update_mode"));
            updateInfo.setVersionCode(json.optString("versionCode"));
            Log.e("suc", "========== version code " + updateInfo.getVersionCode() + ", des " + updateInfo.getDescription() + ", update " + updateInfo
                    .getUpdateMode() + ", url " + updateInfo.getDownloadUrl());
            Message message = this.handler.obtainMessage();
            message.what = 601;
            message.obj = updateInfo;
            this.handler.sendMessageDelayed(message, 0);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("error", "========== error catch " + e.toString());
            this.handler.sendEmptyMessageDelayed(602, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", "========== error catch json " + e.toString());
            this.handler.sendEmptyMessageDelayed(602, 0);
        }
    }
}
