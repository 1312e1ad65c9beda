/*
 * Shows board entries as a horizontally scrolling pager inside the SUBMID layout, one screen-wide
 * page per element of Common.CD.content_list, each with a frame, a title, scrollable body text, an
 * optional network image and a more button. build lays out every page, addBuild appends a range
 * and scrolls to it, deSize re-applies geometry for the current display, and reBuild clears and
 * builds again. For boards with categories, a hidden side list and toggle button are added.
 * Picking a category fetches a new list on a worker thread, refills Common.CD, and rebuilds on the
 * UI thread.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SubMid_View implements AdapterView.OnItemClickListener {
	/**
	 * Bounds of BTM, filled by getRect on its first call and returned unchanged after that.
	 */
	Rect myViewArea;
	MainListAct myActivity;
	AbsoluteLayout BTM;
	LayoutInflater vi;
	View scroll_xml;
	LinearLayout scrolls;
	HorizontalScrollView scrollView;
	ListView sideMenu;
	/**
	 * Height of every page: display height minus 250 px (65+33+110+42); an 800 px tall display
	 * gives 550.
	 */
	int preView_h = 0;
	/**
	 * Category position last tapped, kept in a field so the worker thread can read it.
	 */
	int selectID;
	/**
	 * Parallel lists: element i of each holds a view of page i and matches content_list element i.
	 * deSize reads them by that shared index, so they must stay as long as content_list.
	 */
	Vector preView = new Vector();
	Vector content = new Vector();
	Vector conTitle = new Vector();
	Vector sBase = new Vector();
	Vector preImg = new Vector();
	Vector moreBtn = new Vector();
	/**
	 * Lets the rebuild Runnable call reBuild on this object.
	 */
	SubMid_View self;
	/**
	 * Entry last read by build or addBuild; each loop pass overwrites it.
	 */
	BBS_Content bc;
	Resources res;
	ImageButton btn;
	SubBottom_View sbView;
	/**
	 * Views are found and built at once, so the activity must already show the SUBMID layout, and
	 * Common.CD must hold the list and board for CURRENT_TABLE_ID.
	 */
	public SubMid_View(Activity mA, SubBottom_View sb) {
		myActivity = (MainListAct)mA;
		sbView = sb;
		self = this;
		res = mA.getResources();
		BTM = (AbsoluteLayout)mA.findViewById(R.id.SUBMID);
		getRect();
		build();
	}
	// 왼쪽 사이드 메뉴 클릭시
	public void onItemClick(AdapterView<?> p, View v, int position, long id) {
		selectID = position;
		// The request runs off the UI thread; the views change on it.
		new Thread(new Runnable(){
	    	public void run(){
				myActivity.runOnUiThread(new Runnable(){ public void run(){ myActivity.pb.setVisibility(View.GONE); } });
				try{
					// The shared list is emptied before the request, so a failure below leaves it
					// empty or partly filled.
					Common.CD.content_list.removeAllElements();
					// The category name is URL-encoded as EUC-KR and also kept in Common.CUR_CATE
					// for later requests.
					String cateName = URLEncoder.encode(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[selectID], "euc-kr");
					Common.CUR_CATE = cateName;
					String urlPath = Common.PPCLUB_LIST_URL;
					// The query is the common parameters plus the encoded cate; the response text
					// is parsed below as XML.
					StringBuffer sb  = new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1) + "&cate=" + cateName);
					String resSrc = Common.getHttpQueryResult(urlPath,sb);
					Common.debug("리스트 : " + resSrc);
					// Index of the entry being filled. It moves on only after b_content, so every
					// field of an entry must come before its b_content.
					int bbs_c_idx = 0;
		    		String curTag = "";
		    		XmlPullParserFactory factory1 = XmlPullParserFactory.newInstance();
		    		factory1.setNamespaceAware(true);
		    		XmlPullParser xpp1 = factory1.newPullParser();
		    		xpp1.setInput(new StringReader(resSrc));
		    		int eventType1 = xpp1.getEventType();
		    		while (eventType1 != XmlPullParser.END_DOCUMENT) {
			    		if(eventType1 == XmlPullParser.START_TAG) {
			    			// curTag is cleared on END_TAG, so only a field's own text is credited to it.
			    			curTag = xpp1.getName();
			    			// A list_count tag flags that the next text event is the entry count.
			    			if(curTag.equals("list_count")){
			    	    		Common.CD.detail_count_meet = true;
			    			}  
			    			else if(curTag.equals("ppclub_menu_list")){	
			    				if(xpp1.getAttributeCount() > 0){
			    					// The first attribute of ppclub_menu_list is the menu type
			    					// that rebuild passes to listRebuild.
			    					Common.CD.menuType = xpp1.getAttributeValue(0);
			    				}
			    			}
			    		}
			    		else if(eventType1 == XmlPullParser.END_TAG) {
			    			curTag = "";
			    		}
			    		else if(eventType1 == XmlPullParser.TEXT) {
			    			// Consumes the text right after list_count. For a count of 3, three
			    			// blank BBS_Content objects are added and filling starts at index 0.
			    			if(Common.CD.detail_count_meet){
			    				Common.CD.detail_count_meet = false;
			    				// A non-numeric count throws, and the catch block takes over.
			    				Common.CD.detail_count = Integer.parseInt(xpp1.getText());
			    				for(int i=0;i<Common.CD.detail_count;i++){
			    					Common.CD.content_list.add(new BBS_Content());
			    				}
			    				bbs_c_idx = 0;
			    			}
			    			else if(curTag.equals("curpage")){
			    				// An index at or past the list size makes elementAt throw, which
			    				// ends the parse through the catch block.
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.curpage = Integer.parseInt(xpp1.getText());
			    			}
			    			else if(curTag.equals("totalpage")){
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.totalpage = Integer.parseInt(xpp1.getText());
			    			}
			    			else if(curTag.equals("url")){
			    				// The url is not stored per entry; the last one seen is used by
			    				// every more button.
			    				Common.MULTI_VIEW_URL = xpp1.getText();
			    			}
			    			else if(curTag.equals("b_title")){
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.title = xpp1.getText();
			    			}
			    			else if(curTag.equals("b_db_table")){
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.table = xpp1.getText();
			    			} 
			    			else if(curTag.equals("b_id")){
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.id = Integer.parseInt(xpp1.getText());
			    			}
			    			else if(curTag.equals("b_img")){
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.img_url = xpp1.getText();
			    			}
			    			else if(curTag.equals("b_content")){
			    				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
			    				bc.content = xpp1.getText();
			    				// b_content closes an entry: with a count of 2, the second
			    				// b_content moves the index to 2.
			    				bbs_c_idx++;
			    			} 
			    		}
			    		// next() hands a field's text as one TEXT event, entity references included
			    		eventType1 = xpp1.next();
		    		} // end of while
		    		// rebuild runs on the UI thread only after the whole document has been read.
		    		myActivity.runOnUiThread(rebuild);
				}
		    	catch(Exception e){
		    		// A failed load rebuilds the views from the list as it now stands, so none points past it.
		    		myActivity.runOnUiThread(rebuild);
		    	}
			}
		}).start();
	}
	/**
	 * Runs in this order: the bottom view, then this view, then the progress bar is hidden and the
	 * activity list is rebuilt with the parsed menu type.
	 */
	Runnable rebuild = new Runnable(){
		public void run(){
    		sbView.reBuild();
    		self.reBuild();
    		myActivity.pb.setVisibility(View.GONE);
			myActivity.listRebuild(Common.CD.menuType);
		}
	};
	// 메뉴 클릭 시 새롭게 다시 만듬
	public void reBuild(){
		// Removing every child of BTM also drops the scroll view, side menu and toggle button,
		// which build then creates again.
		BTM.removeAllViews();
		// The parallel lists are cleared before build so that index i again matches content_list
		// element i.
		preView.removeAllElements();
		content.removeAllElements();
		conTitle.removeAllElements();
		sBase.removeAllElements();
		preImg.removeAllElements();
		moreBtn.removeAllElements();
		build();
	}
	// 현재 화면 크기에 맞게 사이즈 조절
	public void deSize(){
		// Same page height as build: an 800 px tall display gives 550.
		preView_h = myActivity.getWindowManager().getDefaultDisplay().getHeight() - 65 - 33 - 110- 42;
		scroll_xml.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h,0,0));
		int LCD_W = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		int LCD_H = myActivity.getWindowManager().getDefaultDisplay().getHeight();
		// Portrait means width not greater than height, so a square display counts as portrait.
		boolean isPro;
		if(LCD_W > LCD_H){
			isPro = false;
		}
		else{
			isPro = true;
		}
		int size = Common.CD.content_list.size();
		// Needs the parallel lists to hold at least content_list.size() views; if the list has
		// grown without matching views, elementAt throws.
		for(int i=0;i<size;i++){
			AbsoluteLayout sBase_l = (AbsoluteLayout)sBase.elementAt(i);
			TextView conTitle_l = (TextView)conTitle.elementAt(i);
			TextView content_l = (TextView)content.elementAt(i);
			PreView preView_l = (PreView)preView.elementAt(i);
			ImageView preImg_l = (ImageView)preImg.elementAt(i);
			Button moreBtn_l = (Button)moreBtn.elementAt(i);
			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(i);
			
			// New frame rectangles for the current size; invalidate makes the frame redraw with
			// them.
			preView_l.round = new RectF(35,5,myActivity.getWindowManager().getDefaultDisplay().getWidth()-10,preView_h-10);
			preView_l.round2 = new RectF(36,6,myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-2,preView_h-10-2);
			preView_l.invalidate();
			sBase_l.setLayoutParams(new LinearLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h));
			preView_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h,0,0));
			// Landscape geometry is set first. The portrait branch and the no-image branch below
			// then replace it, and the last setLayoutParams wins.
			conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,50,245,15));
			content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,preView_h-10-20-50,245,65));
			preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(190,195,45,15));
			// ww is the display width less 65. At 480 px wide it is 415, so the more button is 435
			// wide and sits 60 px above the page bottom.
			int ww = myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-55;
			moreBtn_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww+20,50,35,preView_h-60));
			
			if(isPro){
				conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,50,45,15));
				// The portrait body starts at y 285, below the image, and is preView_h minus 365
				// tall; with preView_h 550 that is 185.
				content_l.setMaxHeight(preView_h-20-345);
				content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,preView_h-20-345,45,285));
				// Centres the image: with ww 415, x is (415-190)/2+35 = 147.
				preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(195,195,(ww-190)/2 + 35,75));
			}
			else{
				conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,50,245,15));
				content_l.setMaxHeight(preView_h-10-20-50-60);
				// The landscape body sits right of the image at x 245 and is display width minus
				// 270 wide; at 800 px wide that is 530.
				content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,preView_h-10-20-50-60,245,65));
				preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(190,195,45,15));
			}
			// With no image, the body moves up to y 65, and in landscape also left to x 45, to use
			// the free space.
			if(bc.img_url == null || bc.img_url == ""){
				if(isPro){
					content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,preView_h-20-125,45,65));
				}
				else{
					content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30,preView_h-10-20-50-60,45,65));
				}
			}
			SystemClock.sleep(200);
		}
		
		// Only present when the board has categories; build creates sideMenu and btn under the
		// same condition.
		if(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0){
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(170, preView_h, 0, 0);
			sideMenu.setLayoutParams(layout);
		}
		if(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0)
		{
			if(sideMenu.getVisibility() == View.GONE)
			{
				// The toggle button is centred vertically, so preView_h 550 gives y 225. Its x is
				// 0 with the menu hidden, or 170 (the menu width) with it shown.
				btn.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 100, 0, (preView_h - 100)/2));
			}
			else
			{
				btn.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 100, 170, (preView_h - 100)/2));
			}
		}
	}
	// View Build
	public void build(){		
		// 250 px of the display height is kept for the other screen areas; the rest becomes the
		// page height.
		preView_h = myActivity.getWindowManager().getDefaultDisplay().getHeight() - 65 - 33 - 110 - 42;
		vi = (LayoutInflater)myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated scroller is added to BTM before the lookup, so the activity-wide
		// findViewById can find HSCROLL.
		scroll_xml = vi.inflate(R.layout.hscrollview, null);
		scroll_xml.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h,0,0));
		BTM.addView(scroll_xml);
		scrollView = (HorizontalScrollView)myActivity.findViewById(R.id.HSCROLL);
		// Pages go into HSCROLL_BASE, each one display-width wide, so each page fills the screen
		// when scrolled to.
		scrolls = (LinearLayout) scroll_xml.findViewById(R.id.HSCROLL_BASE);
		
		int size = Common.CD.content_list.size();
		int LCD_W = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		int LCD_H = myActivity.getWindowManager().getDefaultDisplay().getHeight();
		boolean isPro;
		if(LCD_W > LCD_H){
			isPro = false;
		}
		else{
			isPro = true;
		}
		for(int i=0;i<size;i++){
			AbsoluteLayout sBase_l = new AbsoluteLayout(myActivity);
			sBase_l.setLayoutParams(new LinearLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h));
			scrolls.addView(sBase_l);
			sBase.add(sBase_l);
			// 틀
			PreView preView_l = new PreView(myActivity);
			preView_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h,0,0));
			// The frame is added first so it is drawn beneath the title, body, image and button
			// added after it.
			sBase_l.addView(preView_l);
			preView.add(preView_l);
			// 제목
			TextView conTitle_l = new TextView(myActivity);
			conTitle_l.setLines(2);
			conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,50,245,15));
			sBase_l.addView(conTitle_l);
			conTitle.add(conTitle_l);
			// 설명
			TextView content_l = new TextView(myActivity);
			content_l.setLines(8);
			content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,preView_h-10-20-50,245,65));
			sBase_l.addView(content_l);
			content.add(content_l);
			// 이미지
			ImageView preImg_l = new ImageView(myActivity);
			preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(190,195,45,15));
			sBase_l.addView(preImg_l);
			preImg.add(preImg_l);
			
			// The title and body text come from entry i of the shared list.
			bc = (BBS_Content)Common.CD.content_list.elementAt(i);
			conTitle_l.setText(bc.title);
			conTitle_l.setTextColor(Color.YELLOW);
			content_l.setText(bc.content);
			
			
			int ww = myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-55;
			
			Button moreBtn_l = new Button(myActivity);
			moreBtn_l.setText(R.string.str_more);
			// Each button keeps its page index, so a tap opens entry i.
			moreBtn_l.setOnClickListener(new BtnClick(i));
			moreBtn_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww+20,50,35,preView_h-60));
			sBase_l.addView(moreBtn_l);
			moreBtn.add(moreBtn_l);
			
			if(isPro){
				conTitle_l.setLines(2);
				conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,50,45,15));
				// Up to 200 lines, with a ScrollingMovementMethod, let long bodies scroll inside
				// the fixed-height box.
				content_l.setMaxLines(200);
				content_l.setVerticalScrollBarEnabled(true);
				content_l.setHorizontalScrollBarEnabled(true);
				content_l.setMovementMethod(new ScrollingMovementMethod());
				content_l.setMaxHeight(preView_h-20-345);
				content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,preView_h-20-345,45,285));
				preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(195,195,(ww-190)/2 + 35,75));
			}
			else{
				conTitle_l.setLines(2);
				conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,50,245,15));
				content_l.setMaxLines(200);
				content_l.setVerticalScrollBarEnabled(true);
				content_l.setHorizontalScrollBarEnabled(true);
				content_l.setMovementMethod(new ScrollingMovementMethod());
				content_l.setMaxHeight(preView_h-10-20-50-60);
				content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,preView_h-10-20-50-60,245,65));
				preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(190,195,45,15));
			}
			
			
			if(bc.img_url == null || bc.img_url == ""){
				if(isPro){
					content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,preView_h-20-125,45,65));
				}
				else{
					content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30,preView_h-10-20-50-60,45,65));
				}
			}
			else{
				// The image load is posted to run 10 ms later on the calling thread's looper
				// instead of starting here.
				new Handler().postDelayed(
				new makeImage(bc.img_url,preImg_l), 10);
			}
			SystemClock.sleep(200);
		}
			
		// if create list menu 
		if(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0)
		{
			// The side menu lists cate_str entries 0 to cate_count-1 and starts hidden; this
			// object handles its taps.
			sideMenu = new ListView(myActivity);
			sideMenu.setBackgroundColor(Color.BLACK);
			sideMenu.setOnItemClickListener(this);
			ArrayList<String> arGeneral = new ArrayList<String>();
			
			for(int i = 0; i < Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count; i++)
			{
				arGeneral.add(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[i]);
			}
			// Each category row uses the cate layout.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.cate, arGeneral);
			sideMenu.setAdapter(adapter);
			sideMenu.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			sideMenu.setDivider(new ColorDrawable(0xffd0d0d0));
			sideMenu.setDividerHeight(1);
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(170, preView_h, 0, 0);
			sideMenu.setLayoutParams(layout);
			BTM.addView(sideMenu);
			sideMenu.setVisibility(View.GONE);
		}
		
		// 사이더 메뉴 버튼 만듬
		if(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0){
			btn = new ImageButton(myActivity);
			// The slide image is scaled to 11 by 26 px and then stretched as the background of a
			// 30 by 100 button.
			BitmapDrawable draw = new BitmapDrawable(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.slidebtn), 11, 26, false));
			btn.setBackgroundDrawable(draw);
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(30,100,0, (preView_h-100)/2);
			btn.setLayoutParams(layout);
			btn.setOnClickListener(new ViewClick(0));
			BTM.addView(btn);
		}
	}
	// start부터 end 전까지의 항목을 추가로 만듬
	public void addBuild(int start, int end){
		// Appends pages for entries start to end-1. content_list must already hold at least end
		// entries, and the parallel lists exactly start views, so the new views land at matching
		// indexes.
		preView_h = myActivity.getWindowManager().getDefaultDisplay().getHeight() - 65 - 33 - 110- 42;
		
		int size = Common.CD.content_list.size();
		int LCD_W = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		int LCD_H = myActivity.getWindowManager().getDefaultDisplay().getHeight();
		boolean isPro;
		if(LCD_W > LCD_H){
			isPro = false;
		}
		else{
			isPro = true;
		}
		for(int i=start;i<end;i++){
			AbsoluteLayout sBase_l = new AbsoluteLayout(myActivity);
			sBase_l.setLayoutParams(new LinearLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h));
			scrolls.addView(sBase_l);
			sBase.add(sBase_l);
			// 틀
			PreView preView_l = new PreView(myActivity);
			preView_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth(),preView_h,0,0));
			sBase_l.addView(preView_l);
			preView.add(preView_l);
			// 제목
			TextView conTitle_l = new TextView(myActivity);
			conTitle_l.setLines(2);
			conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,50,245,15));
			sBase_l.addView(conTitle_l);
			conTitle.add(conTitle_l);
			// 설명
			TextView content_l = new TextView(myActivity);
			content_l.setLines(8);
			content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,preView_h-10-20-50,245,65));
			sBase_l.addView(content_l);
			content.add(content_l);
			// 이미지
			ImageView preImg_l = new ImageView(myActivity);
			preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(190,195,45,15));
			sBase_l.addView(preImg_l);
			preImg.add(preImg_l);
			
			bc = (BBS_Content)Common.CD.content_list.elementAt(i);
			conTitle_l.setText(bc.title);
			conTitle_l.setTextColor(Color.YELLOW);
			content_l.setText(bc.content);
			
			
			int ww = myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-55;
			
			Button moreBtn_l = new Button(myActivity);
			moreBtn_l.setText(R.string.str_more);
			moreBtn_l.setOnClickListener(new BtnClick(i));
			moreBtn_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww+20,50,35,preView_h-60));
			sBase_l.addView(moreBtn_l);
			moreBtn.add(moreBtn_l);
			
			if(isPro){
				conTitle_l.setLines(2);
				conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,50,45,15));
				content_l.setMaxLines(200);
				content_l.setVerticalScrollBarEnabled(true);
				content_l.setHorizontalScrollBarEnabled(true);
				content_l.setMovementMethod(new ScrollingMovementMethod());
				content_l.setMaxHeight(preView_h-20-345);
				content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,preView_h-20-345,45,285));
				preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(195,195,(ww-190)/2 + 35,75));
			}
			else{
				conTitle_l.setLines(2);
				conTitle_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,50,245,15));
				content_l.setMaxLines(200);
				content_l.setVerticalScrollBarEnabled(true);
				content_l.setHorizontalScrollBarEnabled(true);
				content_l.setMovementMethod(new ScrollingMovementMethod());
				content_l.setMaxHeight(preView_h-10-20-50-60);
				content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30-210,preView_h-10-20-50-60,245,65));
				preImg_l.setLayoutParams(new AbsoluteLayout.LayoutParams(190,195,45,15));
			}
			
			if(bc.img_url == null || bc.img_url == ""){
				if(isPro){
					content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(ww,preView_h-20-125,45,65));
				}
				else{
					content_l.setLayoutParams(new AbsoluteLayout.LayoutParams(myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-20-30,preView_h-10-20-50-60,45,65));
				}
			}
			else{
				// Unlike build, this path starts the image load at once rather than posting it.
				NetworkImage ni = new NetworkImage(myActivity, bc.img_url, preImg_l,
						Common.getVersion(myActivity, 1, Common.CD.sec_title_version),true);
						ni.execute();
			}
			SystemClock.sleep(200);
		}
			
		// if create list menu 
		if(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0){
			// Each call creates a fresh side menu and toggle button and adds them to BTM.
			sideMenu = new ListView(myActivity);
			sideMenu.setBackgroundColor(Color.BLACK);
			sideMenu.setOnItemClickListener(this);
			ArrayList<String> arGeneral = new ArrayList<String>();
			
			for(int i=0; i<Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count;i++){
				arGeneral.add(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[i]);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.cate, arGeneral);
			sideMenu.setAdapter(adapter);
			sideMenu.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			sideMenu.setDivider(new ColorDrawable(0xffd0d0d0));
			sideMenu.setDividerHeight(1);
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(170, preView_h, 0, 0);
			sideMenu.setLayoutParams(layout);
			BTM.addView(sideMenu);
			sideMenu.setVisibility(View.GONE);
		}
		
		// 사이더 메뉴 버튼 만듬
		if(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count > 0){
			btn = new ImageButton(myActivity);
			BitmapDrawable draw = new BitmapDrawable(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, R.drawable.slidebtn), 11, 26, false));
			btn.setBackgroundDrawable(draw);
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(30,100,0, (preView_h-100)/2);
			btn.setLayoutParams(layout);
			btn.setOnClickListener(new ViewClick(0));
			BTM.addView(btn);
		}
		// Posted so the scroll happens after the new pages are queued for layout; it shows page
		// start.
		scrollView.post(new moveScroll(scrollView,start));
	}
	
	/**
	 * Scrolls to a page by index: page 3 on a 480 px wide display scrolls to x 1440.
	 */
	class moveScroll implements Runnable{
		HorizontalScrollView scv;
		int page;
		public moveScroll(HorizontalScrollView scv,int page){
			this.scv = scv;
			this.page = page;
		}
		public void run(){
			int LCD_W = myActivity.getWindowManager().getDefaultDisplay().getWidth();
			scv.scrollTo(page*LCD_W, 0);
		}
	}	

	class ViewClick implements View.OnClickListener
	{
		int idx=0;
		public ViewClick(int idx)
		{
			this.idx = idx;
		}
		
		/**
		 * Flips the side menu. The button follows it to x 170 when shown and back to 0 when
		 * hidden, centred on BTM's current height.
		 */
		public void onClick(View v) {
			if(sideMenu.getVisibility() == View.GONE)
			{
				sideMenu.setVisibility(View.VISIBLE);
				btn.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 100, 170, (BTM.getHeight() - 100)/2));
			}
			else
			{
				sideMenu.setVisibility(View.GONE);
				btn.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 100, 0, (BTM.getHeight() - 100)/2));
			}
		}
	}
	class BtnClick implements View.OnClickListener{
		int idx=0;
		public BtnClick(int idx){
			this.idx = idx;
		}
		/**
		 * Copies the entry's id and page numbers into Common and opens the multi view at the URL
		 * from the last parse; isMultigetInFromMenu records that the view was opened from this
		 * list.
		 */
		public void onClick(View v) {
			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(idx);
			Common.MULTI_IDX = bc.id;
			Common.MULTI_CURPAGE = bc.curpage;
			Common.debug("[0] 리스트선택 : " + bc.curpage);
			Common.MULTI_TOTALPAGE = bc.totalpage;
			Common.isMultigetInFromMenu = true;
			Common.setNextView(myActivity,"multi",Common.MULTI_VIEW_URL);
		}
	}
	/**
	 * Deferred image load used by build: creates a NetworkImage for the URL and target view, then
	 * starts it.
	 */
	class makeImage implements Runnable{
		String url;
		ImageView imv;
		public makeImage(String url,ImageView imv){
			this.url = url;
			this.imv = imv;
		}
		public void run() {
			NetworkImage ni = new NetworkImage(myActivity, url, imv,
					Common.getVersion(myActivity, 1, Common.CD.sec_title_version),true);
			ni.execute();
		}
	}
	/**
	 * Page frame: a light grey rounded rectangle with a black one inset by 1 px at top and left
	 * and 2 px at right and bottom, leaving a thin grey border.
	 */
	class PreView extends View{
		Paint paint = new Paint();
		/**
		 * The initial bounds use preView_h as it stands when the view is created; deSize replaces
		 * both rectangles.
		 */
		RectF round = new RectF(35,5,myActivity.getWindowManager().getDefaultDisplay().getWidth()-10,preView_h-10);
		RectF round2 = new RectF(36,6,myActivity.getWindowManager().getDefaultDisplay().getWidth()-10-2,preView_h-10-2);
		public PreView(Context con){
			super(con);
		}
		public void onDraw(Canvas canvas){
			paint.setColor(0xffdadada);
			canvas.drawRoundRect(round, 8, 8, paint);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(round2, 8, 8, paint);
		}
	}

	/**
	 * Reads BTM's size once and caches it, so later calls return the same Rect even if BTM is
	 * resized.
	 */
	private Rect getRect() {
		if(myViewArea == null) {
			myViewArea = new Rect(
				0,													// left boundary
				0,													// top boundary
				BTM.getWidth(),									// right boundary
				BTM.getHeight()								// bottom boundary
			);
		}
		return myViewArea;
	}
}
