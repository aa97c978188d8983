package com.bellavan.gsstaff.bean;

/**
 * The server's newest version code and its download url.
 */
public class UpdateBean {
    String version;
    String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
