/*
 * Holds one app entry's icon name, display name and link as mutable strings, all null until set;
 * Adapt_adItem reads the icon and name for each row.
 */
package video.kwai.zili.Ads;

public class GetterSetter {
    private String appIcon;
    private String appName;
    private String appUrl;
    public GetterSetter() {
    }

    public String getappIcon() {
        return appIcon;
    }

    public void setappIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getappName() {
        return appName;
    }

    public void setappName(String appName) {
        this.appName = appName;
    }

    public String getappUrl() {
        return appUrl;
    }

    public void setappUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
