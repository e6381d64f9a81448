package com.fentalix.controler.tools.entry.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad: an app to download, with its texts and images (an &lt;ad_item&gt; of the ad list).
 */
public class AdData {
    private String id;
    private String name;
    private String title;
    private String info;
    private String size;
    private String packageName;
    private String version;
    private String iconUrl;
    private String backgroundUrl;
    private String downloadUrl;
    private List<String> imageUrls = new ArrayList<String>();
    private boolean installed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public List getImageUrls() {
        return imageUrls;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void onInstalled() {
        installed = true;
    }
}
