/*
 * Mutable row holder that the list code fills through setters. Fields keep Java defaults (0 or
 * null) until they are set.
 */
package com.talrerio.diary.Adapters.DataMod;

// One row of the entries lists (home, search, monthly).
public class EntriesList {
    /**
     * EntryActionListener callbacks receive the whole row object, this id included.
     */
    private int id;
    private String title;
    private String imagePath;
    /**
     * Text form of the save time, kept apart from the numeric updateTime.
     */
    private String saveTime;
    private long updateTime;

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
