/*
 * Holds one answer's text and its slot number; DBHelperTest adds answers in the order 3, 1, 4, 2
 * and reads them back sorted by slot.
 */
package com.em.quizplatform.dto;

import java.io.Serializable;

/**
 * One answer of an asset. index is 1 to 4 and names the answer slot it is stored in.
 */
public class Answer implements Serializable {
    private String text;
    private int index;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
