/*
 * A plain holder for one update entry, filled through its setters. checkVersionApp reads its
 * status and version code, and the url and force flag have getters. Title and description have
 * setters only.
 */
package com.sysafen.documents.update;

/**
 * The remote config's update entry, as ConfigFlurry parses it.
 */
public class UpdatedModel {
    private String title;
    private String des;
    private int status;
    private String url;
    private boolean force;
    /**
     * Compared with the installed version code; only a higher value counts as an update.
     */
    private int versionCode;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
