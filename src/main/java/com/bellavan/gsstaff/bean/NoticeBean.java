/*
 * Carries one news item. NoticeFragment decodes the NEWS reply into an array of these, and the
 * notice list shows each title and filters on it.
 */
package com.bellavan.gsstaff.bean;

/**
 * One news item; coverLabel is the cover image url.
 */
public class NoticeBean {
    String create_time;
    String coverLabel;
    String title;
    String content;
    String externalLink;

    public String getCreate_time() {
        return create_time;
    }

    public String getCoverLabel() {
        return coverLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExternalLink() {
        return externalLink;
    }
}
