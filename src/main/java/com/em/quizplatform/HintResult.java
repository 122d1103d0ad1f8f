/*
 * Answer to a hint request: hints is the count now left, and ok says whether to hide two wrong
 * answers.
 */
package com.em.quizplatform;

public class HintResult {
	public int hints;
	public boolean ok;
}
