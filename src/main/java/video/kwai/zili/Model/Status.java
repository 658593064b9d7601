package video.kwai.zili.Model;

import java.io.File;

/**
 * One WhatsApp status: a picture or a video file in the statuses folder.
 */
public class Status {

    private final File file;
    private final boolean video;

    public Status(File file, boolean video) {
        this.file = file;
        this.video = video;
    }

    public File getFile() {
        return file;
    }

    public boolean isVideo() {
        return video;
    }
}
