/*
 * Holds one video's string, its title and a preview bitmap, with plain getters and setters. The
 * fields are package-private, so other classes in Model can also read or write them directly.
 */
package video.kwai.zili.Model;

import android.graphics.Bitmap;

public class VideoDowload {

    String sVideo;
    String sVideoTitle;
    /**
     * Stored only in memory; the class does not implement Serializable.
     */
    Bitmap bImagePreview;


    public String getsVideo() {
        return sVideo;
    }

    public void setsVideo(String sVideo) {
        this.sVideo = sVideo;
    }

    public String getsVideoTitle() {
        return sVideoTitle;
    }

    public void setsVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public Bitmap getbImagePreview() {
        return bImagePreview;
    }

    public void setbImagePreview(Bitmap bImagePreview) {
        this.bImagePreview = bImagePreview;
    }

}
