/*
 * Serializable holder for the four strings UpdateChecker copies from the update JSON. The version
 * code stays text until PianoHandler parses it, and missing fields arrive as empty strings, not
 * null.
 */
package piano.tiles.music.keyboard.song.am.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private String downloadUrl;
    private String description;
    /**
     * PianoHandler acts only on "0" or "1" and shows no dialog for any other value.
     */
    private String updateMode;
    private String versionCode;

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateMode() {
        return this.updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
