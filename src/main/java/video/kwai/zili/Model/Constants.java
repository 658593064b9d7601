/*
 * Server endpoints kept as compile-time string constants, so the compiler inlines them into the
 * classes that use them. Changing a value means recompiling those classes.
 */
package video.kwai.zili.Model;

/**
 * Endpoints on one base path, each chosen by a query parameter. Most pass a cat_id number;
 * allVideosUrl passes all_videos instead. Frag_LoveVideo reads that one and expects a JSON object
 * holding an "ALL_IN_ONE_VIDEO" array whose items carry video_title, video_thumbnail_s and
 * video_url.
 */
public class Constants {

    /**
     * Every entry repeats the full base path, so moving the server means editing each line, not
     * one shared prefix.
     */
    public static final String LoveVideoUrl = "http://api.example//api.php?cat_id=48";
    public static final String romanticurl = "http://api.example//api.php?cat_id=66";
    public static final String navratriVideoUrl = "http://api.example//api.php?cat_id=61";
    /**
     * This is the only endpoint whose shape the shown loader code parses; the others differ only
     * in their cat_id value.
     */
    public static final String allVideosUrl = "http://api.example//api.php?all_videos";
    public static final String bollywoodVideoUrl = "http://api.example//api.php?cat_id=43";
    public static final String EnglishVideoUrl = "http://api.example//api.php?cat_id=23";
    public static final String RakshabandhanVideoUrl = "http://api.example//api.php?cat_id=58";
    public static final String sadurl = "http://api.example//api.php?cat_id=70";
    public static final String KannadVideoUrl = "http://api.example//api.php?cat_id=78";
    public static final String GujartiVideoUrl = "http://api.example//api.php?cat_id=7";
    public static final String PunjabiVideoUrl = "http://api.example//api.php?cat_id=68";
    public static final String RajasthaniVideoUrl = "http://api.example//api.php?cat_id=21";
    public static final String HaryanviVideoUrl = "http://api.example//api.php?cat_id=41";
    public static final String TamilVideoUrl = "http://api.example//api.php?cat_id=37";
    public static final String TeluguVideoUrl = "http://api.example//api.php?cat_id=50";
    public static final String MalayalamVideoUrl = "http://api.example//api.php?cat_id=39";
    public static final String BengaliVideoUrl = "http://api.example//api.php?cat_id=9";
    public static final String BhojpuriVideoUrl = "http://api.example//api.php?cat_id=8";
    public static final String MarathiVideoUrl = "http://api.example//api.php?cat_id=79";
    public static final String augustlatestVideoUrl = "http://api.example//api.php?cat_id=56";
    public static final String BirthdayVideoUrl = "http://api.example//api.php?cat_id=16";
    public static final String DialogVideoUrl = "http://api.example//api.php?cat_id=72";
    public static final String Attitudeurl = "http://api.example//api.php?cat_id=64";
    /**
     * To add a category, copy one line and change the constant name and its cat_id.
     */
    public static final String mahadevVideoUrl = "http://api.example//api.php?cat_id=54";
}
