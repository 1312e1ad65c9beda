/*
 * Draws a header bar: a resource bitmap stretched to the view's size, with Common.CD.menu_title
 * centred on it in white. Setup is lazy inside onDraw. The first draw caches the bounds, installs
 * a touch delegate and creates the bitmap but paints nothing, so the image first appears on a
 * later draw.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public class SubTop1_View extends View
{
	SubTop1_View_Delegate myDelegate;
	Rect myViewArea;
	
	Canvas canvas;
	Bitmap backgroundImg;
    Resources res;	
    Paint paint;
    
    public SubTop1_View(Context context)
    {
        super(context);
        res = context.getResources();
        paint = new Paint();
    }
    
    public void init()
    {
    	getRect();
    	backgroundImg = BitmapFactory.decodeResource(res, R.drawable.sub_ho_top1);
    	// The bitmap is scaled to the cached bounds, and because getRect keeps its first size, a
    	// later resize does not rescale it.
    	backgroundImg = Bitmap.createScaledBitmap(backgroundImg, this.myViewArea.right - this.myViewArea.left, this.myViewArea.bottom - this.myViewArea.top, false);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
    	if(myDelegate == null)
    	{
    		this.canvas = canvas;    		
    		this.getRect();
			myDelegate = new SubTop1_View_Delegate(myViewArea, this);
			this.setTouchDelegate(myDelegate);
    	}
    	
    	// view 초기화
    	if(backgroundImg == null)
    	{
    		this.init();
    	}
    	
    	// draw view
    	else
    	{
    		// draw background image
    		canvas.drawBitmap(backgroundImg, 0, 0, null);
    		
    		// draw text
    		paint.setColor(Color.WHITE);
    		paint.setAntiAlias(true);
    		paint.setTextAlign(Paint.Align.CENTER);
    		paint.setTextSize(20);
    		// Align.CENTER centres the text at half the width, and the baseline is half the height
    		// plus the font's descent.
    		canvas.drawText(Common.CD.menu_title, (this.myViewArea.right - this.myViewArea.left)/2, (this.myViewArea.bottom - this.myViewArea.top)/2 + paint.descent(), paint);
    	}
    }
    
    
    class SubTop1_View_Delegate extends TouchDelegate
    {
    	SubTop1_View delegateView;

		public SubTop1_View_Delegate(Rect bounds, View delegateView)
		{
			super(bounds, delegateView);
			this.delegateView = (SubTop1_View)delegateView;
		}
		
		public boolean touchCheck(Rect area, float x, float y)
		{
			if (area.left <= x && x <= area.right	&& area.top <= y && y <= area.bottom)
			{
				return true;
			}
			
			else
			{
				return false;
			}
		}
		
		/**
		 * Returns true for every event without using its coordinates, so the delegate reports each
		 * touch as handled.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			float x = event.getX();
			float y = event.getY();
			int action = event.getAction();
			
			return true;
		}
    }
    
    /**
     * The bounds are cached on the first call, and later calls return the same Rect even if the
     * view's size has changed.
     */
    private Rect getRect()
	{
		if(myViewArea == null)
		{
			myViewArea = new Rect(0, 0, this.getWidth(), this.getHeight());
		}
		
		return myViewArea;
	}    
}
