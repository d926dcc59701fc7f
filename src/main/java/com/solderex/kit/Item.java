/*
 * Holds one grid entry: a drawable resource id, a group label and a favorite flag, all set once in
 * the constructor with no setters.
 */
package com.solderex.kit;

public class Item {

    private int drawable;
    private String group;
    private boolean isFavorite;

    public Item(int drawable, String group, boolean isFavorite) {
        this.drawable = drawable;
        this.group = group;
        this.isFavorite = isFavorite;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getGroup() {
        return group;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
}
