package com.alvifen.quranemajeedapp.org.sunnah.models;

/**
 * One page: its id (1 to Util.TOTAL_PAGES), title and content. Arabic passages in the content
 * stand between a pair of '#' markers.
 */
public class Sunnah {

    private Integer id;
    private String title;
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The content as plain text, without its '#' markers, for sharing and copying.
     */
    public String getContentForShare() {
        return content.replace("#", "");
    }
}
