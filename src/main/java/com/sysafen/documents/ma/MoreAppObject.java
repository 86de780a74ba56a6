/*
 * Holds one promoted app's data: a pkm value, icon and banner image locations, description, name,
 * a priority and display strings for rating and download count. MoreAppDialog reads the name,
 * description, image links and pkm from the instance stored with MoreAppDialog.setMoreAppObject.
 */
package com.sysafen.documents.ma;

public class MoreAppObject {
    /**
     * Passed unchanged as the target to WebUtil.goToGooglePlay2 when the dialog's call-to-action
     * button is tapped.
     */
    private String pkm;
    /**
     * Given to Glide as the source for the dialog's icon view; the banner link below feeds the
     * cover image the same way.
     */
    private String linkIcon;
    private String des;
    private String linkBanner;
    private String name;
    /**
     * Stored as given; nothing in this class compares or sorts by it.
     */
    private int priority;

    /**
     * Rating and download count are kept as strings, so no parsing or number checks happen here.
     */
    private String mNumberRate;
    private String mTotalDownload;

    public MoreAppObject(String pkm, String linkIcon, String des, String linkBanner, String name, int priority, String numberRate, String totalDownload) {
        this.pkm = pkm;
        this.linkIcon = linkIcon;
        this.des = des;
        this.linkBanner = linkBanner;
        this.name = name;
        this.priority = priority;

        this.mNumberRate = numberRate;
        this.mTotalDownload = totalDownload;
    }

    public String getPkm() {
        return pkm;
    }

    public void setPkm(String pkm) {
        this.pkm = pkm;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getmNumberRate() {
        return mNumberRate;
    }

    public void setmNumberRate(String mNumberRate) {
        this.mNumberRate = mNumberRate;
    }

    public String getmTotalDownload() {
        return mTotalDownload;
    }

    public void setmTotalDownload(String mTotalDownload) {
        this.mTotalDownload = mTotalDownload;
    }
}
