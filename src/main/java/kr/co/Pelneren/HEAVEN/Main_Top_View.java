/*
 * Custom view that draws a background bitmap. On its first draw it installs a
 * Main_Top_View_Delegate covering the whole view to handle touches. Hit rects and URLs for
 * btnCount buttons are set up by initMain_Top_View. The delegate writes isTap and tapIdx and calls
 * invalidate to redraw.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class Main_Top_View extends View {
	Resources res;
	Canvas canvas;
	Bitmap backgroundImg;
	Rect myViewArea;
	CustomData viewData;
	MainTitleAct context; 
	
	int btnCount;
	Rect[] btnRect;
	String[] btnUrl;
	Main_Top_View_Delegate myDelegate;
	boolean isTap;
	int tapIdx;
	
	public Main_Top_View(Context context, CustomData viewData) {
		super(context);
		this.context = (MainTitleAct)context;
		this.viewData = viewData;
		res = context.getResources();
		
		// -1 means no button is currently pressed.
		tapIdx = -1;
	}
	public void goSub(){
		new Intent(context, MainListAct.class);
	}
	public void initMain_Top_View() {
		// Both arrays are sized from btnCount, which must be set before this call. With 0 they are
		// empty, and the delegate's hit loop never matches.
		btnRect = new Rect[btnCount];
		btnUrl = new String[btnCount];
		for(int i=0; i<btnCount; i++){
			btnRect[i] = new Rect(100, 50, 210, 160);
			btnUrl[i] = "http://m.daum.net";
		}
	}
	
	public void setMain_Top_View() {
		getRect();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// The delegate is built during drawing, after layout, so getWidth and getHeight are real.
		// myViewArea is cached on first use, so later size changes do not move the touch bounds.
		if(myDelegate == null){
			this.canvas = canvas;
			getRect();
			myDelegate = new Main_Top_View_Delegate(myViewArea, this);
			setTouchDelegate(myDelegate);
		}
		 
		// Until backgroundImg is assigned, each draw only ensures the area is cached and paints
		// nothing.
		if(backgroundImg == null){
			setMain_Top_View();
		}else{
			canvas.drawBitmap(backgroundImg, 0, 0, null);
			for(int i=0; i<btnCount; i++){
				if(isTap && tapIdx==i){
					
				}
			}
		}
	}
	
	public void free(){
		
	}
	private Rect getRect() {
		if(myViewArea == null){
			myViewArea = new Rect(0, 0, getWidth(), getHeight());
		}
		return myViewArea;
	}
}
