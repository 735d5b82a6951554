package com.dornefen.net.bassbooster.Play.superteam.item;

/**
 * One song of the device's music: its file path (data), title and artist.
 */
public class ItemSong {
    private String data;
    private String title;
    private String artist;
    private boolean select;

    public ItemSong(String data, String title, String artist) {
        this.data = data;
        this.title = title;
        this.artist = artist;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
