/*
 * Holds one record of eight strings (appId, the admob and fb values, and testAdsStatus), each
 * reached through its own plain getter and setter and null until set. The public static fields
 * below belong to the class, not to any record, so every caller shares one copy.
 */
package video.kwai.zili.Ads;

public class GetAdDetail {

    private String appId;
    private String admobBanner;
    private String admobInt;
    private String admobReward;
    private String fbBanner;
    private String fbInt;
    private String fbReward;
    /**
     * Kept as text like the other fields; nothing in this class turns it into a flag.
     */
    private String testAdsStatus;

    public String getappId() {
        return appId;
    }


    public void setappId(String appId) {
        this.appId = appId;
    }


    public String getadmobBanner() {
        return admobBanner;
    }


    public void setadmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }


    public String getadmobInt() {
        return admobInt;
    }


    public void setadmobInt(String admobInt) {
        this.admobInt = admobInt;
    }


    public String getadmobReward() {
        return admobReward;
    }


    public void setadmobReward(String admobReward) {
        this.admobReward = admobReward;
    }


    public String getfbBanner() {
        return fbBanner;
    }


    public void setfbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }


    public String getfbInt() {
        return fbInt;
    }


    public void setfbInt(String fbInt) {
        this.fbInt = fbInt;
    }


    public String getfbReward() {
        return fbReward;
    }


    public void setfbReward(String fbReward) {
        this.fbReward = fbReward;
    }

    public String getTestAdsStatus() {
        return testAdsStatus;
    }

    public void setTestAdsStatus(String testAdsStatus) {
        this.testAdsStatus = testAdsStatus;
    }

    /**
     * Any write to these statics is seen by every reader in the process, and each value lasts
     * until the process ends, separate from the instance fields above.
     */
    public static String ad_url = "";
    public static String ad_image = "";
    public static String ad_text = "";
    /**
     * The counters start at zero, except adShowCount at 3 and adScrollCount at 5, and no method
     * here changes any of them.
     */
    public static int adCount = 0;
    public static int adShowCount = 3;
    public static int adScroll = 0;
    public static int adScrollCount = 5;
    public static int networkCount = 0;
    /**
     * These strings stay empty until code outside this class assigns them.
     */
    public static String aBanner="";
    public static String aInt="";
    public static String fBanner="";
    public static String fInt="";
    public static String fNative="";
    public static String aNative="";
    public static String ironSource="";

}
