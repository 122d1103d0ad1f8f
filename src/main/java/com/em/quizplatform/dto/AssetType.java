/*
 * Lists asset kinds, and Gson maps the JSON strings "0" and "1" onto them.
 */
package com.em.quizplatform.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum AssetType implements Serializable {
    @SerializedName("0")
    NONE,
    @SerializedName("1")
    AMERICAN_QUESTION;
}
