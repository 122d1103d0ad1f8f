/*
 * Carries one question between the level file, the database and the question screen. Answers and
 * images start as empty lists and grow only through addAnswer and addImage. The getters hand out
 * the live lists, so a caller that changes them changes the asset. The tests find the right button
 * at correctAnswer minus one, so correctAnswer is the 1-based slot of an Answer.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a level. Gson fills it by field name from the level file, AssetSerialization
 * from the asset table. It travels to AmericanQuizFragment in a Bundle, so it is Serializable.
 */
public class Asset implements Serializable {
    /**
     * Identifies the asset across syncs: DBHelperTest shows that an incoming asset with a stored
     * id updates that row instead of adding a new one.
     */
    private String id;
    private AssetType type;
    private String title;
    private int level;
    private int points;
    private int correctAnswer;
    /**
     * Int seconds, as TimeUtils produces; both dates have setters but no getters here.
     */
    private int createdate;
    private int updatedate;
    /**
     * NEW when first synced; a later sync with a higher version keeps the status already
     * committed.
     */
    private AssetStatus status;
    /**
     * Compared on sync: a stored asset is rewritten only when the incoming version is higher.
     */
    private int version;
    private boolean randomizeAnswers;
    private boolean randomizeImages;
    /**
     * Starts empty so that addAnswer and addImage work on a newly built asset.
     */
    private ArrayList<Answer> answers = new ArrayList<Answer>();
    private ArrayList<Image> images = new ArrayList<Image>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AssetType getType() {
        return type;
    }

    public void setType(AssetType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCreatedate(int createdate) {
        this.createdate = createdate;
    }

    public void setUpdatedate(int updatedate) {
        this.updatedate = updatedate;
    }

    public AssetStatus getStatus() {
        return status;
    }

    public void setStatus(AssetStatus status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isRandomizeAnswers() {
        return randomizeAnswers;
    }

    public void setRandomizeAnswers(boolean randomizeAnswers) {
        this.randomizeAnswers = randomizeAnswers;
    }

    public boolean isRandomizeImages() {
        return randomizeImages;
    }

    public void setRandomizeImages(boolean randomizeImages) {
        this.randomizeImages = randomizeImages;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void addAnswer(Answer answer) {
        answers.add(answer);
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void addImage(Image image) {
        images.add(image);
    }
}
