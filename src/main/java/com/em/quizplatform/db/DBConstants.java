/*
 * SQL column-type fragments, padded with spaces so they can be concatenated straight after a
 * column name.
 */
package com.em.quizplatform.db;

public class DBConstants {
	
	public static final String  TEXT_TYPE = " TEXT ";
	public static final String  INTEGER_TYPE = " INTEGER ";
	public static final String  INTEGER_TYPE_DEFAULT_ZERO = " INTEGER DEFAULT 0 ";
	public static final String  TEXT_TYPE_DEFAULT_EMPTY = " TEXT NOT NULL DEFAULT '' ";
	public static final String  COMMA_SEP = ",";

}
