/*
 * Names the SQLite tables and columns for quiz assets, levels, player stats and scores as string
 * constants. The cursor readers in this package look columns up by these strings, so a changed
 * value changes which column they read. Each table class extends BaseColumns and so also carries
 * that interface's _ID and _COUNT names.
 */
package com.em.quizplatform.db;

import android.provider.BaseColumns;

/**
 * Only static nested classes hold the constants, so callers write forms such as
 * QuizContract.AssetEntry.TABLE_NAME.
 */
public final class QuizContract {

    /* Inner class that defines the table contents */
    public static abstract class AssetEntry implements BaseColumns {
        /**
         * Columns of the asset table. Each row holds one question with up to four images and four
         * answers.
         */
        public static final String TABLE_NAME = "asset";
        /**
         * This "id" column is separate from the "_id" name that BaseColumns supplies as _ID.
         */
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_CREATE_DATE = "createdate";
        public static final String COLUMN_NAME_UPDATE_DATE = "updatedate";
        public static final String COLUMN_NAME_TYPE_ID = "typeid";
        public static final String COLUMN_NAME_VERSION = "version";
        public static final String COLUMN_NAME_STATUS = "statusid";
        public static final String COLUMN_NAME_TITLE = "title";
        /**
         * Numbered slots 1 to 4 follow the same pattern for images, answers and answer indexes, so
         * adding a fifth option means adding one constant to each group.
         */
        public static final String COLUMN_NAME_IMAGE1 = "image1";
        public static final String COLUMN_NAME_IMAGE2 = "image2";
        public static final String COLUMN_NAME_IMAGE3 = "image3";
        public static final String COLUMN_NAME_IMAGE4 = "image4";
        public static final String COLUMN_NAME_ANSWER1 = "answer1";
        public static final String COLUMN_NAME_ANSWER2 = "answer2";
        public static final String COLUMN_NAME_ANSWER3 = "answer3";
        public static final String COLUMN_NAME_ANSWER4 = "answer4";
        /**
         * Each answer has its own index column next to its text column, so a row keeps answer text
         * and its index side by side.
         */
        public static final String COLUMN_NAME_ANSWER1_INDEX = "answer1index";
        public static final String COLUMN_NAME_ANSWER2_INDEX = "answer2index";
        public static final String COLUMN_NAME_ANSWER3_INDEX = "answer3index";
        public static final String COLUMN_NAME_ANSWER4_INDEX = "answer4index";
        /**
         * Two separate flags let answers and images be shuffled independently of each other.
         */
        public static final String COLUMN_NAME_RANDOMIZE_ANSWERS = "randomizeanswers";
        public static final String COLUMN_NAME_RANDOMIZE_IMAGES = "randomizeimages";
        public static final String COLUMN_NAME_CORRECT_ANSWER = "correctanswer";
        public static final String COLUMN_NAME_LEVEL = "level";
        public static final String COLUMN_NAME_POINTS = "points";

    }

    /**
     * Columns of the level table. Its own id column is named "levelid", not "id" as in the asset
     * table.
     */
    public static abstract class LevelEntry implements BaseColumns {
        public static final String TABLE_NAME = "level";
        public static final String COLUMN_NAME_ID = "levelid";
        public static final String COLUMN_NAME_CREATE_DATE = "createdate";
        public static final String COLUMN_NAME_UPDATE_DATE = "updatedate";
        public static final String COLUMN_NAME_VERSION = "version";
        public static final String COLUMN_NAME_LANG = "lang";
        /**
         * Stores the time allowed per question and the question count for a level and language.
         */
        public static final String COLUMN_NAME_SECFORQUESTION = "secforquestion";
        public static final String COLUMN_NAME_NUMBEROFQUESTIONS = "numberofquestions";
    }

    /**
     * Columns of the stats table, read back into a Stats object by StatsSerialization. It has no
     * id column of its own beyond the inherited _ID.
     */
    public static abstract class StatsEntry implements BaseColumns {
        public static final String TABLE_NAME = "stats";
        public static final String COLUMN_NAME_CREATE_DATE = "createdate";
        public static final String COLUMN_NAME_UPDATE_DATE = "updatedate";
        public static final String COLUMN_NAME_FIRSTNAME = "firstname";
        public static final String COLUMN_NAME_LASTNAME = "lastname";
        public static final String COLUMN_NAME_USERNAME = "username";
        public static final String COLUMN_NAME_HINTS = "hints";
        public static final String COLUMN_NAME_PHOTO_URL= "photourl";
        public static final String COLUMN_NAME_TOKEN = "token";
        /**
         * Stored as an integer, as StatsSerialization reads it with getInt.
         */
        public static final String COLUMN_NAME_HIGH_SCORE = "highscore";
        public static final String COLUMN_NAME_LAST_LEVEL_ID = "lastlevelid";
        public static final String COLUMN_NAME_SCORE = "score";
    }

    /**
     * Columns of the scores table, read back into a Score object by ScoreSerialization.
     */
    public static abstract class ScoresEntry implements BaseColumns {
        public static final String TABLE_NAME = "scores";
        /**
         * The create date is read back with getInt, so it is kept as a whole number.
         */
        public static final String COLUMN_NAME_CREATE_DATE = "createdate";
        public static final String COLUMN_NAME_USERNAME = "username";

        public static final String COLUMN_NAME_PHOTO_URL= "photourl";
        public static final String COLUMN_NAME_LEVEL = "level";
        public static final String COLUMN_NAME_SCORE = "score";
    }
}
