/*
 * Receives every touch for Main_Top_View. On ACTION_DOWN it hit-tests each btnRect, marks a
 * matching button as tapped, redraws and calls goSub. On ACTION_UP it clears the tap state and
 * redraws.
 */
package kr.co.Pelneren.HEAVEN;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public class Main_Top_View_Delegate extends TouchDelegate {

	Main_Top_View delegateView;
	
	public Main_Top_View_Delegate(Rect bounds, View delegateView){
		super(bounds, delegateView);
		this.delegateView = (Main_Top_View)delegateView;
	}
	
	public boolean touchCheck(Rect r, float x, float y){
		// Inclusive on all four edges, unlike Rect.contains. For r=(100,50,210,160), the point
		// (210,160) counts as a hit.
		return r.left <= x && x <= r.right && r.top <= y && y <= r.bottom;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			Log.e("\ufffd\ufffd\u01b0 \ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u01b0 \ufffd\u067f\ufffd");
			
			// Every matching rect is processed, so with overlaps tapIdx ends on the highest
			// matching index.
			for(int i=0; i<delegateView.btnCount; i++){
			if(touchCheck(delegateView.btnRect[i], x, y)){
					delegateView.isTap = true;
					delegateView.tapIdx = i;
					delegateView.invalidate();
					
					delegateView.goSub();
					
					Log.e("\ufffd\ufffd\u01b0 \ufffd\ufffd\ufffd\ufffd =>", "intend => " + delegateView.btnUrl[i]);
				}
			}
			
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			delegateView.isTap = false;
			delegateView.tapIdx = -1;
			
			delegateView.invalidate();
		}
		// Returns true for every action, so the event is always reported as handled.
		return true;
	}

}
