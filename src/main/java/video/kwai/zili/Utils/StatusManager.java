/*
 * Lists the statuses folder under external storage and sorts files by extension into a photo list
 * or a video list; it also copies a status into a save folder under the same root. The two public
 * getters differ only in the flag passed to getStatuses. No state is kept, so each call reads the
 * folder afresh.
 */
package video.kwai.zili.Utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import video.kwai.zili.Model.Status;

/**
 * Reads the WhatsApp statuses folder and saves copies of statuses into the StatusSaver folder,
 * both under external storage.
 */
public class StatusManager {

    /**
     * Relative to the external storage root, as is SAVED_FOLDER.
     */
    private static final String STATUSES_FOLDER = "WhatsApp/Media/.Statuses";
    private static final String SAVED_FOLDER = "StatusSaver";

    public List<Status> getPhotoStatuses() {
        return getStatuses(false);
    }

    public List<Status> getVideoStatuses() {
        return getStatuses(true);
    }

    /**
     * A missing or unreadable folder gives an empty list.
     */
    private List<Status> getStatuses(boolean videos) {
        List<Status> statuses = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), STATUSES_FOLDER).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercased so "clip.MP4" counts as a video.
                String name = file.getName().toLowerCase();
                boolean video = name.endsWith(".mp4") || name.endsWith(".3gp");
                // A name matching neither set, such as "x.webp" or ".nomedia", is left out of both
                // lists.
                boolean photo = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                // Subfolders are skipped even when their names match.
                if (file.isFile() && (videos ? video : photo)) {
                    // The video flag comes from the extension, so the play marker follows the file
                    // type.
                    statuses.add(new Status(file, video));
                }
            }
        }
        return statuses;
    }

    /**
     * Copies the status into the StatusSaver folder under its own name and returns the copy.
     */
    public File save(Status status) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), SAVED_FOLDER);
        // An existing folder is reused; creation is tried only when the folder is missing.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // A copy with the same name already in the folder is overwritten.
        File copy = new File(folder, status.getFile().getName());
        // Both streams close when the copy ends or fails.
        try (InputStream in = new FileInputStream(status.getFile()); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file; a short read writes only the bytes it received.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return copy;
    }
}
