/*
 * Wraps an external TextView as an endlessly scrolling black ticker and forwards setText and
 * pixel-size changes to it; the view's own onDraw draws nothing. initMain_Middle_View must run
 * before setText or setTextSize, since ticker stays null until then.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class Main_Middle_View extends View {
	Resources res;
	Bitmap backgroundImg;
	Rect myViewArea;
	TextView ticker;
	public Main_Middle_View(Context context) {
		super(context);
		res=context.getResources();
	}
	public void initMain_Middle_View(TextView ticker){
		this.ticker=ticker;
		ticker.setCompoundDrawablePadding(0);
		ticker.setPadding(0, 0, 0, 0);
		ticker.setTextColor(Color.BLACK);
		// A repeat limit of -1 scrolls forever. The marquee only runs while the TextView is
		// selected and single-line, which is why both are set here.
		ticker.setMarqueeRepeatLimit(-1);
		ticker.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		ticker.setSelected(true);
		ticker.setSingleLine();
		ticker.setFocusable(true);
	}
	public void setTextSize(float size){
		ticker.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public void setText(String str){
		ticker.setText(str);
	}
	@Override
	public void onDraw(Canvas canvas) {
	}

	private Rect getRect() {
		if(myViewArea == null){
			myViewArea = new Rect(0, 0, getWidth(), getHeight());
		}
		return myViewArea;
	}
}
