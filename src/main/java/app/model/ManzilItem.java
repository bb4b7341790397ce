package app.model;

import java.util.List;

/**
 * A row of the manzil list: type 0 is a header (title, verse, audio file name, translation), type 1
 * the translation row under it. A collapsed header keeps its rows in subItems.
 */
public class ManzilItem {

    public int type;
    public String title;
    public String verse;
    public String audioName;
    public String translation;
    public List<ManzilItem> subItems;

    public ManzilItem(int type, String title, String verse, String audioName, String translation) {
        this.type = type;
        this.title = title;
        this.verse = verse;
        this.audioName = audioName;
        this.translation = translation;
    }

    public ManzilItem(int type, String translation) {
        this.type = type;
        this.translation = translation;
    }
}
