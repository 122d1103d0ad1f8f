/*
 * Read-only entry that a header search matches by level and by language, ignoring case; it has no
 * setters, so deserialization fills its fields.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;

/**
 * One level file named by the header. Offline, url is the name of a bundled asset file.
 */
public class HeaderEntry implements Serializable {
    private String lang;
    private int level;
    private String url;

    public String getLang() {
        return lang;
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }
}
