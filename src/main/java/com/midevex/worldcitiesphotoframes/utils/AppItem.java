package com.midevex.worldcitiesphotoframes.utils;

/**
 * One app of the catalog: its name, its store url and the url of its icon.
 */
public class AppItem {

    /**
     * All three are null until set. The More Apps row shows appName, loads imgUrl as the icon and
     * opens appUrl on a tap.
     */
    private String appName;
    private String appUrl;
    private String imgUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
