/*
 * Dismisses a ProgressDialog after a delay unless cancelled first. setTimer replaces any pending
 * timer, and the task captures the dialog set by setPro at that moment. When it fires, it cancels
 * its own timer and then dismisses the dialog if it is showing and EXIT is false.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.ProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public class PostTimer {
	Timer timer = null;
	Task task = null;
	ProgressDialog pro;
	boolean EXIT;
	public void setPro(ProgressDialog pro){
		this.pro=pro;
	}
	public void setTimer(long time) {
		cancelTimer();  // 기존 Timer가 존재한다면 종료한다.
		timer = new Timer();  // timer를 생성한다.
		task = new Task(pro);  // task를 생성한다.

		timer.schedule(task, time);
	}

	public void cancelTimer() {
		// 타이머 취소
		if (timer != null) 
			timer.cancel();
		timer = null;
		if (task != null)
			task.cancel();
		task = null;
	}
	public void cancelTimer2() {
		// 타이머 취소
		if (timer != null) 
			timer.cancel();
		timer = null;
		if (task != null)
			task.cancel();
		task = null;
		// Unlike cancelTimer, this dismisses pro directly, so setPro must have been called first.
		pro.dismiss();
	}
	class Task extends TimerTask {
		ProgressDialog pro;
		public Task(ProgressDialog pro){
			this.pro=pro;
		}
		public void run() {

			cancelTimer();
			if (pro != null && pro.isShowing())
			{
				if(!EXIT)pro.dismiss();
			}
		}
	}
}
