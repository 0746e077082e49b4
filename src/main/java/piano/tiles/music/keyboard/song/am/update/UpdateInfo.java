package piano.tiles.music.keyboard.song.am.update;

import java.io.Serializable;

/**
 * This class is Serializable, so renaming or retyping fields changes its serialized form. Every
 * value is kept as the server's string. The receiver of message 601 parses versionCode.
 */
public class UpdateInfo implements Serializable {
    private String downloadUrl;
    private String description;
    private String updateMode;
    private String versionCode;

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(String str) {
        this.versionCode = str;
    }

    public String getUpdateMode() {
        return this.updateMode;
    }

    public void setUpdateMode(String str) {
        this.updateMode = str;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String str) {
        this.description = str;
    }
}
