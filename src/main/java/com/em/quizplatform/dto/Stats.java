/*
 * Holds one player's profile and progress: names, token, photo URL, score, high score, hints, last
 * level and two dates. StatsSerialization fills it from a database row.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;
import java.util.Date;

import utils.em.com.utils.TimeUtils;

public class Stats implements Serializable{
    private String username;
    private String firstname;
    private String lastname;
    private String token;
    /**
     * Both dates are whole seconds kept as int, not as milliseconds.
     */
    private int createdate;
    private int updatedate;
    private int highscore;
    private int lastlevelid;
    private String photourl;
    private int score;
    /**
     * The number of hints the player holds. It is stored in the "hints" column.
     */
    private int hints;

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }


    public int getLastlevelid() {
        return lastlevelid;
    }

    public void setLastlevelid(int lastlevelid) {
        this.lastlevelid = lastlevelid;
    }
    /**
     * Passes the stored second count to TimeUtils.fromSeconds to build a Date.
     */
    public Date getUpdatedateAsDate() {
        return TimeUtils.fromSeconds(getUpdatedate());
    }
    public Date getCreatedateAsDate() {
        return TimeUtils.fromSeconds(getCreatedate());
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getHighscore() {
        return highscore;
    }

    public void setHighscore(int highscore) {
        this.highscore = highscore;
    }

    public int getCreatedate() {
        return createdate;
    }

    public void setCreatedate(int createdate) {
        this.createdate = createdate;
    }

    public int getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(int updatedate) {
        this.updatedate = updatedate;
    }

    /**
     * Sets every String field to "" instead of leaving it null. The int fields stay at 0, so an
     * empty profile has score 0, high score 0 and last level 0.
     */
    public static Stats createEmpty() {
        Stats stats = new Stats();
        stats.setUsername("");
        stats.setFirstname("");
        stats.setLastname("");
        stats.setPhotourl("");
        stats.setToken("");
        return stats;
    }

    @Override
    public String toString() {
        return"Stats: " + getFirstname() + " "+getLastname()+" "+getPhotourl() + " " + getHighscore() + " " + getScore() + " "+getUsername()  + " "+getToken() + " " +getLastlevelid() + " " + getCreatedate() + " " + getUpdatedate();
    }

    public int getHints() {
        return hints;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }
}
