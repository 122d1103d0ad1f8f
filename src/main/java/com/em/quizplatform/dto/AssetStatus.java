/*
 * Lists asset states, and Gson maps the JSON strings "0", "1" and "2" onto them.
 */
package com.em.quizplatform.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The declaration order is significant: AssetStatusHelper.fromInt indexes values() by position.
 */
public enum AssetStatus implements Serializable {
    @SerializedName("0")
    NEW,
    @SerializedName("1")
    ANSWERED_OK,
    @SerializedName("2")
    ANSWERED_FAIL;
}
