/*
 * Callback that receives the current time as an int.
 */
package com.em.quizplatform;

public interface ITimerNotifier {
	public void setCurrentTime(int currentTime);
}
