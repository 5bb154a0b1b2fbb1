package com.talrerio.diary.Adapters.DataMod;

// One whole diary entry, as the editor and the reader show it.
public class Entries {
    private final String textBody;
    private final String saveDate;
    private final String imagePathList;

    public Entries(String textBody, String saveDate, String imagePathList) {
        this.textBody = textBody;
        this.saveDate = saveDate;
        this.imagePathList = imagePathList;
    }

    public String getImagePathList() {
        return imagePathList;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public String getTextBody() {
        return textBody;
    }
}
