/*
 * Holds an image path; a stored asset that lacks an image reads back with an empty url.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;

/**
 * An image of an asset. Only the file name of url is used to open it from the bundled assets.
 */
public class Image implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
