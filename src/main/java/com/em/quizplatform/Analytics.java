/*
 * Name constants for analytics logging: button and app-start event identifiers, plus an API key
 * value.
 */
package com.em.quizplatform;

public class Analytics {
    public static final String BUTTON_PLAY = "BtnPlay";
    public static final String BUTTON_RESET = "BtnReset";
	public static final String BUTTON_SHARE = "BtnShare";
	public static final String BUTTON_HIGHSCORE = "BtnHighScore";
	public static final String EVENT_APPINIT = "EvtAppInit";
	public static final String FLURRY_API = "YOUR_FLURRY_API_KEY";
}
