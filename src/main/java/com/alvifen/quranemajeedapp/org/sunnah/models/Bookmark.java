package com.alvifen.quranemajeedapp.org.sunnah.models;

/**
 * A bookmarked page, known by its page id.
 */
public class Bookmark {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
