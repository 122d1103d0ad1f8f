/*
 * One high-score row: points, the level reached, the player's name and photo path, and when it was
 * made. AssetsManager.addScore drops zero scores, and DBHelper returns the twenty highest first.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;
import java.util.Date;

import utils.em.com.utils.TimeUtils;

/**
 * A recorded high score, loaded by ScoreSerialization. createdate is held as int seconds.
 */
public class Score implements Serializable {
    private int score;
    private int level;
    private String username;
    private String photourl;
    /**
     * Seconds since the epoch as an int, stamped when DBHelper stores the score.
     */
    private int createdate;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public int getCreatedate() {
        return createdate;
    }

    public void setCreatedate(int createdate) {
        this.createdate = createdate;
    }

    /**
     * Widens to milliseconds through TimeUtils; for example, 1000 seconds becomes a Date 1,000,000
     * ms after the epoch.
     */
    public Date getCreatedateAsDate() {
        return TimeUtils.fromSeconds(getCreatedate());
    }
}
