/*
 * Maps an int to AssetType by position, so 0 gives NONE and 1 gives AMERICAN_QUESTION.
 */
package com.em.quizplatform.dto;

public class AssetTypeHelper {
    public static AssetType fromInt(int i) {
        return AssetType.values()[i];
    }
}
