/*
 * Holds one scanned app as a plain mutable record. The scan fills it through the setters, and the
 * main screen reads its size and selection to sum the freed MB and to choose which packages to
 * kill.
 */
package com.jalvotix.bestrambooster;

import android.graphics.drawable.Drawable;

/**
 * One scanned app: its package, label, icon, process id, PSS size in kB and whether Boost kills it.
 */
public class App {
    public int pId;
    public Drawable icon;

    private String packageName;
    private String title;
    private boolean selected;
    /**
     * Kilobytes; the main screen divides sums of this by 1024 to show MB.
     */
    private int size;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
