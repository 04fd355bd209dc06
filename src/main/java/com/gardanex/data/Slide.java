package com.gardanex.data;

import java.io.Serializable;

/**
 * One picture of the slide viewer; the author may hold HTML.
 */
public class Slide implements Serializable {
    public String author;
    public String title;
    public String url;

    public Slide(String author, String title, String url) {
        this.author = author;
        this.title = title;
        this.url = url;
    }
}
