package com.example.myapplication.download;

/**
 * One photo of the album popup: its id, the url shown in the grid, the full image source when
 * known, and whether the user ticked it.
 */
public class ImageItem {
    private final String imageUrl;
    private final String id;
    private String imageSource;
    private boolean selected;

    public ImageItem(String imageUrl, String id) {
        this.imageUrl = imageUrl;
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
