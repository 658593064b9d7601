/*
 * Mutable record of one video's title, thumbnail URL and video URL.
 */
package video.kwai.zili.Model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class DataItemMaster implements Serializable {

    public String Id;
    /**
     * Frag_LoveVideo fills these three from video_title, video_thumbnail_s and video_url.
     */
    public String name, imgurl,videourl;
    public Bitmap bImagePreview;
}
