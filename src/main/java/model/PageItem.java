package model;

/**
 * One page of a tag: its position as text, its url, the tag id and the number of images on it.
 */
public class PageItem {
    /**
     * index is text; parse it before comparing as a number.
     */
    public String index;
    public String url;
    public String albumId;
    public int size;
}
