package net.cymero.wordcow.entity;

/**
 * One row of the wallpaper list: the drawable's name and whether it is the current wallpaper.
 */
public class Wallpaper {
    public String name;
    public boolean selected;

    public Wallpaper(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
