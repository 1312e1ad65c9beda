/*
 * Builds and maintains a horizontal strip of list items inside the activity's SUBBOTTOM_BASE
 * layout, one 400-pixel cell per entry of Common.CD.content_list, each with an image, a four-line
 * title and an outline view, followed by a next button. Pressing next fetches another batch over
 * HTTP and parses the XML reply into new BBS_Content objects appended to the shared list. It then
 * adds cells for just the new index range and scrolls to the first of them. Four parallel Vectors
 * hold the per-cell views by the same index as content_list, which ViewClick relies on. setSB must
 * run before the async rebuild path, which calls smView.addBuild.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.StringReader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SubBottom_View
{
	int count = 0;

	ImageButton nextBtn;
	LinearLayout BTM;
	SubMid_View smView;
	Vector smIcon = new Vector();
	Vector smIconImg = new Vector();
	Vector fLayout = new Vector();
	Vector tView = new Vector();
	Resources res;

	MainListAct myActivity;
	SubBottom_View self;

	HorizontalScrollView scrollView;
	BBS_Content bc;
	
	ProgressDialog pd;
	
	/* 
	 * 생성자.
	 */
	public SubBottom_View(Activity myActivity)
	{
		Log.i("SW", "메뉴 생성 8-1-1");		
		this.myActivity = (MainListAct)myActivity;
		
		self = this;
		res = myActivity.getResources();
		
		Log.i("SW", "메뉴 생성 8-1-2");		
		scrollView = (HorizontalScrollView)myActivity.findViewById(R.id.SUBBOTTOM);
		
		nextBtn = new ImageButton(myActivity);
		nextBtn.setImageResource(R.drawable.next);
		Log.i("SW", "메뉴 생성 8-1-3");		
		nextBtn.setOnClickListener(new onNextClick());
		Log.i("SW", "메뉴 생성 8-1-4");
		
		BTM = (LinearLayout)myActivity.findViewById(R.id.SUBBOTTOM_BASE);

		// Fixed pixel heights are taken off the display height, then 33 is added and 4 removed to
		// get the strip's top offset; an 800-pixel display gives preView_h 550 and h 579.
		int preView_h = myActivity.getWindowManager().getDefaultDisplay().getHeight() - 65 - 33 - 110 - 42;
		int h = preView_h + 33 - 4;
		
		Log.i("SW", "메뉴 생성 8-1-5");		
		LinearLayout ll = (LinearLayout)myActivity.findViewById(R.id.SB_BASE);
		// The width spans the display, and the height of 110 is scaled by getInt, so it stays 110
		// on a 480-wide screen and becomes 165 on a 720-wide one.
		ll.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),  getInt(110, Common.LCD_W), 0, h));
		Log.i("SW", "메뉴 생성 8-1-6");
		
		Log.i("SW", "메뉴 생성 8-1-7");	
		nextBtn.setLayoutParams(new LinearLayout.LayoutParams(60, 110));
		// nextBtn stays the last child of BTM: moreButton removes it before loading, and setAddBtn
		// appends it again after the new cells.
		BTM.addView(nextBtn);
		Log.i("SW", "메뉴 생성 8-1-8");	
	}
	
	/**
	 * Both branches do the same thing: they find BTM again and place SB_BASE at the constructor's
	 * offset, here with an unscaled height of 110, so id has no effect on the result.
	 */
	public void rePosition(int id)
	{
		int preView_h;
		int h;
		
		if(id==0) 
		{
			BTM = (LinearLayout)myActivity.findViewById(R.id.SUBBOTTOM_BASE);

			preView_h = myActivity.getWindowManager().getDefaultDisplay().getHeight() - 65 - 33 - 110 - 42;
			h = preView_h + 33 - 4;
			
			LinearLayout ll = (LinearLayout)myActivity.findViewById(R.id.SB_BASE);
			ll.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),  110, 0, h));
		}
		else
		{
			BTM = (LinearLayout)myActivity.findViewById(R.id.SUBBOTTOM_BASE);

			preView_h = myActivity.getWindowManager().getDefaultDisplay().getHeight() - 65 - 33 - 110 - 42;
			h = preView_h + 33 - 4;
			
			LinearLayout ll = (LinearLayout)myActivity.findViewById(R.id.SB_BASE);
			ll.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),  110, 0, h));
		}
	}

	/**
	 * Scales a size laid out for a 480-pixel width to curWidth. Multiplying before dividing keeps
	 * integer precision, e.g. getInt(110, 720) = 79200 / 480 = 165.
	 */
	public int getInt(int value, int curWidth)
	{
		return curWidth * value / 480;
	}
	
	/**
	 * Stores the middle view that onRebuildAsyncTask extends through addBuild; it must be set
	 * before that task runs.
	 */
	public void setSB(SubMid_View smView)
	{
		this.smView = smView;
	}

	
	
	class onNextClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			moreButton(v, 0);
		}
	}
	
	/**
	 * Loads the next batch. flag 0 adds cells for only the new range through onRebuildAsyncTask,
	 * and any other flag has the activity rebuild the list for Common.CD.menuType. Any exception,
	 * such as a parse error or an empty content_list, ends in the catch block.
	 */
	public void moreButton(View v, int flag)
	{
		try
		{
			Common.MULTI_CURPAGE = Common.startCurPage;
			Common.debug("현재페이지:"+Common.MULTI_CURPAGE);
			// Once a total page count is known and the loaded count has reached it, only a toast
			// is shown and nothing is fetched; a total of 0 counts as unknown, so loading goes
			// ahead.
			if(Common.MULTI_TOTALPAGE!=0 && Common.CD.detail_count>=Common.MULTI_TOTALPAGE)
			{
				Toast.makeText(myActivity, R.string.str_list_end, Toast.LENGTH_SHORT).show();
			}
			else
			{
				BTM.removeView(nextBtn);
				// The id of the last loaded entry becomes the paging key; with an empty list
				// elementAt(-1) throws and the catch block restores the button.
				BBS_Content lastBc = (BBS_Content)Common.CD.content_list.elementAt(Common.CD.content_list.size()-1);
				self.myActivity.pb.setVisibility(View.VISIBLE);
					
		        /* 페이지 넘기기 파라미터 */
				Common.MULTI_IDX = lastBc.id;
				
				if(Common.CUR_CATE==null) Common.CUR_CATE = "";

				/* multi list전문 조회 */
				String urlPath = Common.PPCLUB_LIST_URL;
				// CUR_CATE was set to an empty string above if it was null, so the query never
				// carries the text null.
				StringBuffer sb = new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1) + "&cate=" + Common.CUR_CATE + "&more=yes");
				
				String resSrc = Common.getHttpQueryResult(urlPath, sb);
				
				Common.debug("리스트 : " + resSrc);
				
				/* PullParser 객체 생성 */
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
				factory.setNamespaceAware(true); 
				XmlPullParser xpp = factory.newPullParser();		
				xpp.setInput(new StringReader(resSrc)); 


				/* 태그별 파싱처리 */
				int eventType = xpp.getEventType(); 
				String curTag = "";
				int bbs_c_idx = 0;
				int preNum = 0;
				
				// Tokens are read with nextToken, not next, so CDATA sections arrive as CDSECT
				// events, and every value below is taken only from those.
				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					if(eventType==XmlPullParser.START_TAG)
					{	//태그 시작
						curTag = xpp.getName();
	
						// list_count only raises a flag, and the count itself is read from the
						// CDATA token that follows it.
						if(curTag.equals("list_count"))
						{
							Common.CD.detail_count_meet = true;
						}
						else if(curTag.equals("ppclub_menu_list"))
						{
							if(xpp.getAttributeCount()>0)
								Common.CD.menuType = xpp.getAttributeValue(0);
						}
					}
					else if(eventType==XmlPullParser.END_TAG)
					{

					}			
					else if(eventType==XmlPullParser.CDSECT)
					{
						// The batch size is added to detail_count and that many empty BBS_Content
						// objects are appended, so the field tags can fill them by index; with 10
						// loaded and a count of 5, preNum is 10, entries 10 to 14 are created and
						// filling starts at 10.
						if(Common.CD.detail_count_meet)
						{
							Common.CD.detail_count_meet = false;
							preNum = Common.CD.detail_count; 
							Common.CD.detail_count += Integer.parseInt(xpp.getText());
							
							for(int i=preNum; i<Common.CD.detail_count; i++)
							{
								Common.CD.content_list.add(new BBS_Content());
							}

							bbs_c_idx = preNum;
						}
						else if(curTag.equals("curpage"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.curpage = Integer.parseInt(xpp.getText());
						}
						else if(curTag.equals("totalpage"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.totalpage = Integer.parseInt(xpp.getText());
							
							// The last totalpage parsed becomes the global total that is checked
							// at the top of this method and in setAddBtn.
							Common.MULTI_TOTALPAGE = bc.totalpage;
						}
						else if(curTag.equals("url"))
						{
							Common.MULTI_VIEW_URL = xpp.getText();
						}
						else if(curTag.equals("b_title"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.title = xpp.getText();
						}
						else if(curTag.equals("b_db_table"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.table = xpp.getText();
						}						
						else if(curTag.equals("b_id"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.id = Integer.parseInt(xpp.getText());
						}
						else if(curTag.equals("b_img"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.img_url = xpp.getText();
						}
						else if(curTag.equals("b_content"))
						{
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.content = xpp.getText();
							// b_content closes an entry by moving the index on, so each item's
							// tags must end with b_content, and any field after it goes to the
							// next entry.
							bbs_c_idx++;
						}
					}
					eventType = xpp.nextToken();
				}

				// preNum marks the start of the new range; if no list_count arrived it stays 0 and
				// the range covers the whole list.
				if(flag==0)
					new onRebuildAsyncTask(preNum, Common.CD.detail_count).execute();
				else
					myActivity.listRebuild(Common.CD.menuType);
			}
		}
		catch(Exception e) {
			// Nothing was loaded: the spinner goes and the next button comes back for another try
			myActivity.pb.setVisibility(View.GONE);
			// addView throws if the child already has a parent, so the button is added only when
			// it was actually removed.
			if(nextBtn.getParent()==null)
				BTM.addView(nextBtn);
		}
	}
	
	/**
	 * Appends cells for content_list indexes start to end - 1 in the same way as setBtn, but with
	 * unscaled image and text sizes. It restores the next button only while more pages remain,
	 * then posts a scroll to the first new cell.
	 */
	public void setAddBtn(int start, int end)
	{
		for(int i=start; i<end; i++)
		{
			final AbsoluteLayout al = new AbsoluteLayout(myActivity);
			final SubMenuIcon_View smv = new SubMenuIcon_View(myActivity, "");
			final ImageView imv = new ImageView(myActivity);
			final TextView tv = new TextView(myActivity);
			
			fLayout.add(al);
			smIcon.add(smv);
			smIconImg.add(imv);
			tView.add(tv);
			
			tv.setLines(4);
			bc = (BBS_Content)Common.CD.content_list.elementAt(i);
			tv.setText(bc.title);
			
			smv.setOnClickListener(new ViewClick(i));
			// Each cell is a fixed 400 by 110 box, and moveScroll's offset depends on that 400
			// width.
			BTM.addView(al, 400, 110);
			
			BTM.setVisibility(View.VISIBLE);
			al.addView(smv, 400, 110);

			imv.setLayoutParams(new AbsoluteLayout.LayoutParams(116, 102, 4, 2));
			al.addView(imv);
			
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(280,110,124,2);
			// With no image URL the title widens to fill the cell from x 8. Otherwise it sits at x
			// 124, to the right of the image at x 4 that is 116 wide, and the image is loaded from
			// a post delayed by 10 ms.
			if(bc.img_url==null || bc.img_url.length()==0)
				layout = new AbsoluteLayout.LayoutParams(396,110,8,2);
			else
				new Handler().postDelayed(new makeImage(bc.img_url, imv), 10);
				
            tv.setLayoutParams(layout);
            al.addView(tv);
            
            if(i==start)
            	smv.setChoice(true);
		}

        Common.stopProgress();

        if(Common.MULTI_TOTALPAGE==0 || Common.CD.detail_count<Common.MULTI_TOTALPAGE)
        { 
        	nextBtn.setLayoutParams(new LinearLayout.LayoutParams(60, 110));
        	BTM.addView(nextBtn);
        }
        
        // The scroll is posted so it runs after BTM has laid out the new cells, when the target
        // offset exists.
        scrollView.post(new moveScroll(scrollView, start));
	}

	class moveScroll implements Runnable
	{
		HorizontalScrollView scv;
		int page;
		
		public moveScroll(HorizontalScrollView scv, int page)
		{
			this.scv = scv;
			this.page = page;
			
		}
		
		@Override
		public void run()
		{
			// The offset is 400 times the cell index, so start 10 scrolls to x 4000.
			this.scv.scrollTo(400*this.page, 0);
			self.myActivity.pb.setVisibility(View.GONE);
		}
	}
	
	/**
	 * doInBackground only calls publishProgress, so all the work, including the one-second sleep,
	 * runs in onProgressUpdate on the UI thread, where views may be changed.
	 */
	class onRebuildAsyncTask extends AsyncTask<Void, Void, Void>
	{
		int start, end;
		
		public onRebuildAsyncTask(int start, int end)
		{
			this.start = start;
			this.end = end;
		}
		
		@Override
		protected Void doInBackground(Void... params)
		{
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... pro)
		{
			SystemClock.sleep(1000);
			self.setAddBtn(this.start, this.end);
			// The middle view is extended by the same index range as this strip, which keeps the
			// two aligned.
			self.smView.addBuild(this.start, this.end);
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			onCancelled();
		}
		
		@Override
		protected void onCancelled()
		{
		}
		
	}
	/**
	 * Clears every cell view and empties the four parallel Vectors before setBtn refills them, so
	 * indexes restart at 0 and match content_list again.
	 */
	public void reBuild()
	{
		BTM.removeAllViews();
		fLayout.removeAllElements();
		smIcon.removeAllElements();
		smIconImg.removeAllElements();
		tView.removeAllElements();
		
		System.gc();
		
		setBtn();
		// the next button went with the other views; it comes back after the items, as in build
		nextBtn.setLayoutParams(new LinearLayout.LayoutParams(60, 110));
		BTM.addView(nextBtn);
	}

	public void setBtn()
	{
		// count is set only here, and ViewClick clears the choice on the first count cells.
		count = Common.CD.content_list.size();
		
		for(int i=0; i<count; i++)
		{
			final AbsoluteLayout al = new AbsoluteLayout(myActivity);
			final SubMenuIcon_View smv = new SubMenuIcon_View(myActivity, "");
			final ImageView imv = new ImageView(myActivity);
			final TextView tv = new TextView(myActivity);

			fLayout.add(al);
			smIcon.add(smv);
			smIconImg.add(imv);
			tView.add(tv);
			
			tv.setLines(4);
			bc = (BBS_Content)Common.CD.content_list.elementAt(i);

			tv.setText(bc.title);
			
			smv.setOnClickListener(new ViewClick(i));
			BTM.addView(al, 400, 110);
			
			al.addView(smv, 400, 110);

			// The image box is scaled to the screen width: 116 by 102 at 480 becomes 174 by 153 at
			// 720.
			imv.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(116, Common.LCD_W), getInt(102, Common.LCD_W), 4, 2));
			al.addView(imv);
			
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(280,110,124,2);
			if(bc.img_url==null || bc.img_url.length()==0)
				layout = new AbsoluteLayout.LayoutParams(getInt(396, Common.LCD_W),getInt(110, Common.LCD_W),8,2);
			else
				new Handler().postDelayed(new makeImage(bc.img_url, imv), 10);
				
            tv.setLayoutParams(layout);
            al.addView(tv);
            
            // Sleeps 200 ms for each item on the calling thread.
            SystemClock.sleep(200);
            if(i==0)
            	smv.setChoice(true);
		}
	}

	/**
	 * new Handler() binds to the Looper of the thread that creates it, so run starts the
	 * NetworkImage task for url and imv on that thread.
	 */
	class makeImage implements Runnable
	{
		String url;
		ImageView imv;

		public makeImage(String url, ImageView imv)
		{
			this.url = url;
			this.imv = imv;
		}
		
		@Override
		public void run()
		{
			new NetworkImage(myActivity, this.url, this.imv, Common.getVersion(myActivity, 1, Common.CD.sec_title_version), true).execute();
		}
		
	}
	/**
	 * Leaves cell idx as the only chosen one and copies its id and page numbers into Common's
	 * multi fields. It then opens the multi view at Common.MULTI_VIEW_URL, the last url parsed.
	 */
	class ViewClick implements View.OnClickListener
	{
		int idx = 0;
		
		public ViewClick(int idx)
		{
			this.idx = idx;
		}

		@Override
		public void onClick(View v)
		{
			for(int i=0; i<count; i++)
			{
				SubMenuIcon_View smv = (SubMenuIcon_View)smIcon.elementAt(i);
				smv.setChoice(false);
				smv.invalidate();
			}
			SubMenuIcon_View temp = (SubMenuIcon_View)smIcon.elementAt(idx);
			temp.setChoice(true);
			temp.invalidate();
			
			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(idx);
			Common.MULTI_IDX = bc.id;
			Common.MULTI_CURPAGE = bc.curpage;
			Common.MULTI_TOTALPAGE = bc.totalpage;
			
			/* 상단메뉴에서 클릭한 상태이므로 true */
			Common.isMultigetInFromMenu = true;
			
			Common.debug("[2] 리스트선택 : "+bc.curpage);

	        /* MULTI정보 가져오기 2차 전송 */
			Common.setNextView(myActivity, "multi", Common.MULTI_VIEW_URL);
		}
	}
	
	/**
	 * Outline view placed over each cell: onDraw strokes a white rectangle over the fixed 394 by
	 * 106 area and draws the label, which is empty for every cell built here, at x 122.
	 */
	class SubMenuIcon_View extends View
	{
		RectF area = new RectF(2, 0, 396, 106);
		String label;
		boolean isChoice;
		Paint paint;
		Bitmap shootImg;
		
		public SubMenuIcon_View(Context context, String text)
		{
			super(context);

			label = text;
			paint = new Paint();
			this.isChoice = false;
		}
		
		public void setChoice(boolean check)
		{
			this.isChoice = check;
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			if(isChoice)
			{
			}

			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(area, 0, 0, paint);
				
				
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(20);
			if(isChoice)
			{
			}
			
			canvas.drawText(label, 122, 15+paint.descent(), paint);
		}
	}
}
