/*
 * Builds a horizontal, scrollable row of board tabs, one per entry in Common.CD.bbs_list, and
 * reloads the board content when a tab is tapped. The constructor sizes the views and calls
 * setBtn, which creates one SubMenuIcon_View per board, each with a ViewClick that holds its
 * index. A click starts loginProcess to raise a progress dialog, and a worker thread fetches the
 * XML list, parses it into Common.CD.content_list and hands back to the UI thread. There,
 * showTimer rebuilds the other views a second later and dismisses the dialog. Common.mProgress
 * acts as a busy flag: clicks are ignored while it is set.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/* [SubTop2_View]
 * horizontal board tab menu
*/
public class SubTop2_View {
	/* msg */
	private Handler handle = new Handler();
	
	/* util */
	int LCD_W, count = 0;
	MainListAct myActivity;
	Resources res;
	SubBottom_View sbView;
	SubMid_View smView;
	
	/* UI */
	HorizontalScrollView scrollView; 
	AbsoluteLayout rootBase;
	LinearLayout BTM;
	/**
	 * Buttons in tab order; smIcon[i] shows Common.CD.bbs_list[i].title and its ViewClick carries
	 * index i.
	 */
	SubMenuIcon_View[] smIcon;
	
	/* construct */
	public SubTop2_View( Activity myActivity, SubBottom_View sbView, SubMid_View smView ) {
		// The cast requires a MainListAct, whose pb, cateBtn, sideMenu and listRebuild are used
		// after a click.
		this.myActivity = (MainListAct)myActivity;
		this.sbView = sbView;
		this.smView = smView;
		this.LCD_W = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		// The tab count is read once here, so boards added to Common.CD later get no button until
		// a new SubTop2_View is built.
		this.count = Common.CD.bbs_count;
		
		res = myActivity.getResources();
		scrollView = (HorizontalScrollView)myActivity.findViewById(R.id.SUBTOP22);
		
		BTM = (LinearLayout)myActivity.findViewById(R.id.SUBTOP2_BASE);
		BTM.setBackgroundColor(0xFFDADADA);
		
		// The strip height is the 33px design value scaled to the screen, e.g. 49px on a
		// 720px-wide display.
		scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				Common.LCD_W, getInt(33, LCD_W), 0, 0));
		
		// draw border line
		AbsoluteLayout area_line = (AbsoluteLayout)myActivity.findViewById(R.id.area_line);
		area_line.setLayoutParams(new AbsoluteLayout.LayoutParams(
				Common.LCD_W, 2, 0, 50));
		
		setBtn(); // set buttons
	}
	
	/* support function
	 * change px(480pixel base) */
	public int getInt( int value, int curWidth ) {
		// Scales a length designed for a 480px-wide screen; integer division truncates, so
		// getInt(33, 720) = 23760 / 480 = 49.
		return (curWidth * value) / 480;
	}
	
	public void setBtn() {
		smIcon = new SubMenuIcon_View[count];
		for ( int i = 0; i < count; i++ ) {
			smIcon[i] = new SubMenuIcon_View(myActivity, Common.CD.bbs_list[i].title);
			smIcon[i].setOnClickListener(new ViewClick(i));
			// Each tab is 200 by 33 design pixels, e.g. 300 by 49 on a 720px-wide screen.
			smIcon[i].setLayoutParams(new LinearLayout.LayoutParams(getInt(200, LCD_W), getInt(33, LCD_W)));
			BTM.addView(smIcon[i]);
			BTM.setVisibility(View.VISIBLE);
		}
		// The first tab starts highlighted.
		smIcon[0].setChoice(true);
	}
	
	class ViewClick implements OnClickListener
	{
		int idx = 0;
		
		public ViewClick( int idx ) {
			this.idx = idx;
		}

		@Override
		public void onClick(View v) {			
			// A dialog in Common.mProgress means a load is already running, so the tap is dropped.
			if( Common.mProgress == null )
			{
				new loginProcess().execute();
				
				// button image changes
				for ( int i = 0; i < count; i++ ) {
					smIcon[i].setChoice(false);
					smIcon[i].invalidate();
				}
				// Every tab is cleared first so exactly one stays highlighted; invalidate forces
				// onDraw to repaint with the new colour.
				smIcon[idx].setChoice(true);
				smIcon[idx].invalidate();
				
				// Button run: the request runs off the UI thread, the views change on it
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						myActivity.runOnUiThread(new Runnable() { public void run() { myActivity.pb.setVisibility(View.VISIBLE); } });
						try
						{
							// These globals record the chosen board for the request and for the UI
							// step below, which reads CURRENT_TABLE_ID.
							Common.DB_TABLE = Common.CD.bbs_list[idx].table;
							Common.CURRENT_TABLE_ID = idx;
							
							Common.CD.content_list.removeAllElements();
							
							// httpQuery
							String urlPath = Common.PPCLUB_LIST_URL;
							StringBuffer sb = new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1));
							String resSrc = Common.getHttpQueryResult(urlPath, sb);
							
							// create xml obj 
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						  	factory.setNamespaceAware(true); 
						  	XmlPullParser xpp = factory.newPullParser(); 
						  	xpp.setInput( new StringReader(resSrc));
							
						  	int eventType = xpp.getEventType();
							String curTag = "";
							int bbs_c_idx = 0;
							BBS_Content bc;
							
							Common.CD.content_list.removeAllElements();
							
							// nextToken, unlike next, reports CDATA sections as CDSECT events, and
							// only those events carry values here; text outside CDATA is ignored.
							while( eventType != XmlPullParser.END_DOCUMENT )
							{
								if( eventType == XmlPullParser.START_TAG )
								{
									curTag = xpp.getName();
									
									if(curTag.equals("list_count"))
									{
										// The count sits in the next CDATA section, so this flag
										// marks that section for the CDSECT branch.
										Common.CD.detail_count_meet = true;
									}
									else if( curTag.equals("ppclub_menu_list") )
									{
										if(xpp.getAttributeCount() > 0)
											Common.CD.menuType = xpp.getAttributeValue(0);
									}
								}
								else if(eventType == XmlPullParser.END_TAG)
								{
									
								}
								else if(eventType ==  XmlPullParser.CDSECT)
								{
									if( Common.CD.detail_count_meet )
									{
										Common.CD.detail_count_meet = false;
										// The count pre-fills the list with empty entries that
										// later tags fill in order; a count of 3 gives entries 0
										// to 2, starting at index 0.
										Common.CD.detail_count = Integer.parseInt(xpp.getText());
										
										for(int i =0; i < Common.CD.detail_count; i++)
											Common.CD.content_list.add(new BBS_Content());
										
										bbs_c_idx = 0;
									}
									else if(curTag.equals("curpage"))
									{
										// Fields go into the entry at bbs_c_idx, since curTag
										// still names the last start tag when its CDATA arrives.
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.curpage = Integer.parseInt(xpp.getText());
									}
									else if(curTag.equals("totalpage"))
									{
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.totalpage = Integer.parseInt(xpp.getText());
									}
									else if( curTag.equals("url") )
									{
										Common.MULTI_VIEW_URL = xpp.getText();
									}
									else if(curTag.equals("b_title"))
									{
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.title = xpp.getText();
									}
									else if(curTag.equals("b_db_table"))
									{
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.table = xpp.getText();
									}
									else if(curTag.equals("b_id"))
									{
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.id = Integer.parseInt(xpp.getText());
									}
									else if(curTag.equals("b_img"))
									{
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.img_url = xpp.getText();
									}
									else if(curTag.equals("b_content"))
									{
										bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
										bc.content = xpp.getText();
										// b_content closes an entry, so every field of an item
										// must come before its b_content; a b_content past the
										// pre-filled count makes elementAt throw, which lands in
										// the catch.
										bbs_c_idx++;
									}
								} // cdata
								eventType = xpp.nextToken();
							}// while
							myActivity.runOnUiThread(new Runnable() { public void run() {
							
								// category button on ,off
								if( Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0 )
								{
									// data add to Adapter
									ArrayList<String> data = new ArrayList<String>();
									for( int i = 0; i < Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count; i++ )
									{
										data.add(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[i]);
									}
								
									// add adapter to category view
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(
											myActivity, R.layout.cate, data);
									// The side menu lists the board's category names in their
									// cate_str order.
									myActivity.sideMenu.setAdapter(adapter);
								 
									// cate button on
									myActivity.imgBtn_on = true;
									myActivity.cateBtn.setVisibility(View.VISIBLE);
								}
								else
								{
									myActivity.cateBtn.setVisibility(View.GONE);
								}
								myActivity.imgBtn_on = false;
							
								Timer tm = new Timer();
								// The one-second delay lets the dialog that loginProcess posts
								// after 200ms appear before showTimer dismisses it.
								tm.schedule( new showTimer(), 1000);
							
								myActivity.pb.setVisibility(View.GONE);
							} });
						}
						catch(Exception e)
						{
							// A parse or network failure hides the spinner and, once the dialog that
							// loginProcess shows is up, rebuilds the views from the cleared list and
							// dismisses the dialog.
							Common.stopProgress();
							myActivity.runOnUiThread(new Runnable() { public void run() { myActivity.pb.setVisibility(View.GONE); } });
							new Timer().schedule(new showTimer(), 1000);
						}
					} // run
				}).start(); // (Runnable()
			
			} // if( Common.mProgress == null )
		} // onClick
	} // class ViewClick implements OnClickListener
	
	class showTimer extends TimerTask
	{
		public void run()
		{
			// TimerTask runs on the timer's thread, so the view work is posted to the handler,
			// which runs it on the thread that built this object.
			handle.post( new Runnable()
			{
				public void run()
				{
					// The views are rebuilt only after parsing, so they read the new content_list
					// and menuType.
					sbView.reBuild();
					smView.reBuild();
					myActivity.listRebuild(Common.CD.menuType);
					Common.stopProgress();
				}
			});
		}
	}
	
	
	
	class loginProcess extends AsyncTask< Void, Void, Void>
	{	
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(200);
			// publishProgress calls onProgressUpdate, which does nothing.
			publishProgress();
			
			showPro();
			
			return null;
		}
		
		protected void onProgressUpdate(Void... values) {}
		
		protected void onPostExecute(Void result){}

        protected void onCancelled() {	}
        
        protected void showPro()
        {
        	handle.post( new Runnable()
    	    {
    			public void run()
    			{
    				Common.debug("프로그레스 가동");
    				Common.stopProgress();
    				// Any earlier dialog is stopped first, then the new one is stored in
    				// Common.mProgress, which turns on the click guard in ViewClick.
    				Common.mProgress = ProgressDialog.show(myActivity, myActivity.getString(R.string.str_notice), "loading...");
    			}
    	    });
        }
	}
	
	
	
	
	/* [SubMenuIcon_View]
	 * draw Menu Button
	*/
	class SubMenuIcon_View extends View {
		/* variable */
		RectF area;
		String label;
		Paint paint;
		boolean isChoice;
		
		/* construct */
		public SubMenuIcon_View( Context context, String text ) {
			super(context);
			// The rectangle leaves a 2px gap on the left and ends 4 scaled pixels short of the
			// button width; at 480px wide it is (2, 0, 196, 33).
			area = new RectF(2, 0, getInt(200, LCD_W) - getInt(4, LCD_W), getInt(33, LCD_W));
			label = text;
			paint = new Paint();
			isChoice = false;
		}
		
		/* setChoice( boolean value ) -  setter */
		public void setChoice( boolean check ) {
			isChoice = check;
		}
		
		/* onDraw( Canvas canvas ) -  draw */
		public void onDraw( Canvas canvas ) {
			if( isChoice ) paint.setColor(Color.WHITE);
			else		   paint.setColor(0xFFEEEEEE);
			// The corner radius and text size scale like the button, so the look stays the same on
			// any screen width.
			canvas.drawRoundRect(area, getInt(4, LCD_W), getInt(4, LCD_W), paint);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getInt(20, LCD_W));
			if( isChoice ) paint.setColor(Color.BLUE);
			else		   paint.setColor(Color.BLACK);
			// The text is centred horizontally at half the rectangle width and placed at half its
			// height plus the font descent, e.g. 16.5 plus descent at 480px wide.
			canvas.drawText(label, (area.right-area.left)/2, ((area.bottom-area.top)/2)+paint.descent(), paint);
		}
	}
}
