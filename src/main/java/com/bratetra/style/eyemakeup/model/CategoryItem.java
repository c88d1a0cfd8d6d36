/*
 * Holds one category entry whose id, title, drawable resource id and image path are fixed at
 * construction; only the selected flag can change later.
 */
package com.bratetra.style.eyemakeup.model;

public class CategoryItem {

    private int id;
    private String imagePath;
    private String title;
    private int resId;
    private boolean selected;

    /**
     * Arguments come in the order title, id, resId, imagePath, selected, which is not the field
     * order.
     */
    public CategoryItem(String title, int id, int resId, String imagePath, boolean selected) {
        this.id = id;
        this.title = title;
        this.resId=resId;
        this.imagePath = imagePath;
        this.selected = selected;
    }

    public int getResId() {
        return resId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
