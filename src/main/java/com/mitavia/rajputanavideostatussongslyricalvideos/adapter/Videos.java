/*
 * Holds a display title and an int id, both set only by the constructor and read through two
 * getters; the fields are package-private, so same-package code can still change them.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos.adapter;

/**
 * One bundled video: the title shown in its row and used as the saved file's name, and the raw
 * resource id that is played, copied and loaded as the thumbnail.
 */
public class Videos {

    String title;
    int id;

    public Videos(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
