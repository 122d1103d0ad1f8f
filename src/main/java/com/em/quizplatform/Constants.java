/*
 * Shared constants: the level-load error code, intent extra keys for language, level and quiz
 * type, broadcast action and message keys, progress state codes 0 to 5, and activity request
 * codes.
 */
package com.em.quizplatform;

public class Constants {
    /**
     * AssetsManager passes this to ILoadNotifier.onError when loading levels fails.
     */
    public static final int ERROR_LOADING_LEVEL = 1;
    public static String LANG_PARAM = "lang";
    public static String LEVEL_PARAM = "levelid";
    public static String QUIZ_TYPE_PARAM = "quiz_type";

    public static final String BROADCAST_ACTION = "com.em.quizplatform.BROADCAST";
    public static final String MESSAGE_EXTENDED_DATA = "com.em.quizplatform.MESSAGE_EXTENDED_DATA";
    public static final String MESSAGE_STATUS = "com.em.quizplatform.MESSAGE_STATUS";
    public static final int STATE_ACTION_STARTED = 0;
    public static final int STATE_ACTION_CONNECTING = 1;
    public static final int STATE_ACTION_PARSING = 2;
    public static final int STATE_ACTION_WRITING = 3;
    public static final int STATE_ACTION_COMPLETE = 4;
    public static final int STATE_ACTION_ERROR = 5;
    public static final String EXTENDED_STATUS_LOG = "com.em.quizplatform..LOG";
    public static final int STATE_LOG = -1;
    public static final int QUIZ_ACTIVITY_REQUEST_CODE = 1;
    public static final int QUIZ_ACTIVITY_MOVE_TO_NEXT_LEVEL = 2;
	public static final CharSequence BLANK = " ";
}
