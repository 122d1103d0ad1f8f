/*
 * Maps an int to AssetStatus by position, so 1 gives ANSWERED_OK and values outside 0 to 2 throw.
 */
package com.em.quizplatform.dto;

public class AssetStatusHelper {
    public static AssetStatus fromInt(int i) {
        return AssetStatus.values()[i];
    }
}
