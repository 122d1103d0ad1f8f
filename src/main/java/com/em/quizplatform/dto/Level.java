/*
 * Holds one level's settings for one language. levelid and lang together identify it, so level 1
 * can be stored for both en and de side by side.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A level of one language, parsed by LevelDeserializer and stored by DBHelper.syncLevel. Its
 * assets are stored apart by DBHelper.syncAssets.
 */
public class Level implements Serializable {
    private int levelid;
    private String lang;
    /**
     * A stored level is rewritten only when a sync brings a higher version; an equal or lower
     * version is ignored.
     */
    private int version;
    /**
     * Seconds allowed for each question; the quiz countdown starts from this value, which is 10
     * for level 1 in the bundled content.
     */
    private int secforquestion;
    /**
     * Questions answered before the level ends; the tests move past level 1 after three right
     * answers, although it has five assets.
     */
    private int numberofquestions;
    /**
     * Null unless set; getLevelShallow returns levels whose assets are read separately through
     * getAssets.
     */
    private ArrayList<Asset> assets;

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSecforquestion() {
        return secforquestion;
    }

    public void setSecforquestion(int secforquestion) {
        this.secforquestion = secforquestion;
    }

    public int getNumberofquestions() {
        return numberofquestions;
    }

    public void setNumberofquestions(int numberofquestions) {
        this.numberofquestions = numberofquestions;
    }

    public ArrayList<Asset> getAssets() {
        return assets;
    }

    public void setAssets(ArrayList<Asset> assets) {
        this.assets = assets;
    }
}
