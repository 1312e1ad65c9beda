/*
 * Loads one page of server-described content and lays it out as a vertical stack of blocks inside
 * root. The constructor queues a background load that fetches an XML document, parses it into a
 * ContentsData stored in Common.cData[pageNum] and fills the header strings in dateStr. It then
 * posts screen() to the handler, which builds a header, one block per parsed view, and a popup
 * list of titles attached to parentID.mainRoot. moreButton fetches further list entries into
 * Common.CD and rebuilds that popup. Page state is shared through static fields of Common and
 * MainListAct.cell_titles_value, and the owner drives media through getCheck, mediaReset, restore
 * and onMediaStop.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.StringReader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds the views and per-page state of one loaded page; nested listeners reach its fields
 * directly or through self.
 */
public class MultiView {
	/**
	 * One block per parsed view, index-aligned with ContentsData.views; filled by screen() and
	 * emptied by destory().
	 */
	AbsoluteLayout[] layouts;//스크롤 적용된 화면 담당
	Controller[] audio;//오디오 관련
	/**
	 * Index-aligned with layouts; only blocks of types 1, 2 and 6 get a controller, so the media
	 * loops below skip null slots.
	 */
	VideoController[] audioCon;//오디오함 비디오 콘트롤러
	TextView dateTV;
	/**
	 * Page-dot text of the last gallery block that has more than one image; null when that gallery
	 * has one image, and rePage then does nothing.
	 */
	TextView myFriend_pageInfo;//페이지 정보
	
	/**
	 * Popup title list; created hidden, toggled by top button 2, and added to parentID.mainRoot
	 * rather than root so it sits above the stacked blocks.
	 */
	AbsoluteLayout popOver;
	ScrollView bbs_list_base;
	AbsoluteLayout bbs_list_root;
	/**
	 * Number of title cells built in the popup; screen() and moreButton both recompute it before
	 * building cells.
	 */
	int cur_cell_nums;
	
	/**
	 * Margins are raw pixels and are not passed through getInt, so they do not scale with screen
	 * size.
	 */
	int margin_l = 10;
	int margin_r = 10;
	int margin_t = 10;
	int margin_b = 10;
	int LCD_W;
	int LCD_H;
	/**
	 * Recomputed on every getInt call as the shorter display side.
	 */
	int stanard_value;
	/**
	 * Debug switch; when true, blocks get tinted backgrounds so their bounds are visible.
	 */
	boolean isAreaShow = false;
	/**
	 * Filled by the parser; screen() skips the title header when [2] is null and the date line
	 * when [0] is null.
	 */
	String[] dateStr = new String[6];//[0] is color , [1] is string , [2] is s_color , [3] is s_string , [4] is background color , [5] is field color
	String[] dateStr2 = new String[3];
	/**
	 * Running y offset in root; setCustomLayout places each new block at this value and then adds
	 * its height, so blocks stack in creation order.
	 */
	int view_addH;//스크롤 영역 설정
	/**
	 * Bound to the looper of the thread that constructs this object; the loader threads post view
	 * work through it, so construction must happen on the UI thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Slots 0 and 1 stay null when there is at most one list title, which is why the click handler
	 * null-checks every slot.
	 */
	ImageView[] topBnt = new ImageView[4];//상단 버튼 4개(이전, 다음, 목록, 뒤로)
	/**
	 * Set as a side effect of getPageStr so that rePage can redraw the dots without being given
	 * the total again.
	 */
	int galleryTotal_page = 0;//전체 갤러리 이미지 개수
	
	int COLOR_MORE = Color.BLACK;
	int COLOR_MORE_NUM = Color.BLUE;
	/**
	 * Index 0 is the "more" label and index 1 the "(shown/total)" counter at the foot of the
	 * popup; both call moreButton.
	 */
	TextView[] moreText = new TextView[2];
	
	/**
	 * Every cell and title view created for the popup is appended here, both in screen() and in
	 * moreButton's rebuild.
	 */
	Vector<AbsoluteLayout> bbs_list = new Vector<AbsoluteLayout>();
	Vector<TextView> cell_titles = new Vector<TextView>();
	
	Common com = Common.getInstance();//전역변수,함수 사용
	
	/**
	 * Lets anonymous runnables and listeners name the outer instance explicitly.
	 */
	MultiView self = this;
	/**
	 * Pending web file-chooser callback; set by openFileChooser and answered once in
	 * onActivityResult.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code shared by startActivityForResult in the chrome client and the check in
	 * onActivityResult.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1; 
	
	AbsoluteLayout root;
	String url;
	int pageNum;
	/**
	 * Owner that supplies movePage, moveNewPage, onBackPressed and mainRoot.
	 */
	actViewFlipper parentID;
	
	/**
	 * Returns before any network work or view building; it only records arguments, measures the
	 * display and queues the loader.
	 */
	public MultiView(AbsoluteLayout root , String url , int pageNum , String dir , actViewFlipper parentID)
	{
		this.root = root;//부모의 뷰어설정(> 스크롤 적용)
		this.url = url;
		this.pageNum = pageNum;//현재페이지 
		this.parentID = parentID;//부모 아이디 
		// Published immediately; a contents tag in the response later overwrites it with the
		// server's current page.
		Common.MULTI_CURPAGE = pageNum;
		//화면 가로,세로 길이
		LCD_W =  ((Activity)root.getContext()).getWindowManager().getDefaultDisplay().getWidth();
		LCD_H =  ((Activity)root.getContext()).getWindowManager().getDefaultDisplay().getHeight();
		// Replaces Common.cData[pageNum] with a fresh ContentsData, so pageNum must be a valid
		// index into cData or the load fails at once.
		final Runnable load = new Runnable(){//요청과 파싱은 UI 스레드 밖에서, 화면은 UI 스레드에서 만든다
			@Override
			public void run() {
				try{
					Common.debug("0 : "+self.pageNum+"/"+Common.cData.length);
					Common.cData[self.pageNum] = new ContentsData((Activity)self.root.getContext());//탭 마다 현재페이지를 setting
					Common.debug("1");
					ContentsData cd = Common.cData[self.pageNum];//현재 페이지
					Common.debug("2");
					String urlPath = self.url;//디테일 url
					Common.debug("urlPath : "+urlPath);
					Common.debug("[2] Common.MULTI_CURPAGE : "+Common.MULTI_CURPAGE);
					//디테일 url 에 추가할 파라미터
					StringBuffer sb = new StringBuffer(Common.getCommonParameter(Common.IMG_VERSION , Common.CH_ID , Common.ICON_ID)+"&dirr="+dir);
					Common.debug("sb : " +sb.toString());
					// Blocking HTTP request, which is why this whole runnable runs on a separate
					// thread.
					String resSrc = Common.getHttpQueryResult(urlPath, sb);//디테일 화면(소스 전체 확인 디비로 확인 해야함)
					Common.debug("resSrc : "+resSrc);
					XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
					xmlFactory.setNamespaceAware(true);
					XmlPullParser xpp= xmlFactory.newPullParser();
					xpp.setInput(new StringReader(resSrc));
					int eventType = xpp.getEventType();
					// type remembers the most recent view tag's type, and child tags such as link,
					// src, more and value are attached to that view, so children must follow their
					// view tag. start_tag keeps the last opened tag name because CDATA events
					// carry no name.
					int type = 0;
					String start_tag=null;
					
					// Cursors for the object most recently created for each tag; later CDATA
					// events fill the object the cursor points at.
					ContentsData.ViewSoloImage cdvsi = null;//단독이미지 구조체
					ContentsData.UrlInView uiv = null;//URL & Positon info in view
					ContentsData.ViewMovie cdvm = null;
					ContentsData.MoreSrc cdmos = null;//<more><src>value : 갯수 정보
					ContentsData.MovieSrc cdms = null;//동영상파일/썸네일 구조체
					ContentsData.MusicSrc cdm = null; //음악 파일 구조체
					ContentsData.ViewWeb cdvw = null;
					ContentsData.ViewGallery cdgi = null;
					ContentsData.GaleryInfo cdgin = null;
					ContentsData.GallerLinks cg = null;
					Common.debug("파서 : ");
					// The loop advances with nextToken, which reports CDATA sections as CDSECT;
					// next() would merge them into TEXT and every CDATA branch below would be
					// skipped. Any exception ends the load in the catch block, so screen() is not
					// posted and the page stays empty.
					while( eventType!=XmlPullParser.END_DOCUMENT)
					{
						if(eventType == XmlPullParser.START_TAG)
						{
							start_tag = xpp.getName();//본인의 태그명 start_tag평범한 문자형으로 return한다.		
							Common.debug("start_tag : "+start_tag);
							// Attributes are read by position: 0 is the id, 1 the current page, 2
							// the total pages; with more than three attributes, 3 and 4 fill the
							// date colour and text, and with more than five, 5 sets the DB table.
							if(Common.EQUALS(start_tag, "contents")){//콘텐츠 아이디,현재페이지,전체페이지,날짜 색상,날짜 문자열,db
		            			//이미지 버전등 화면 생성에 필요한 전역변수 setting
								cd.idx = Integer.parseInt(xpp.getAttributeValue(0 /* 필드의 인덱스*/));//게시판 아이디
								Common.MULTI_IDX = Integer.parseInt(xpp.getAttributeValue(0 /* 필드의 인덱스*/));//게시판 아이디
		            			Common.MULTI_CURPAGE = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));//현재페이지
		            			Common.MULTI_TOTALPAGE = Integer.parseInt(xpp.getAttributeValue(2 /* 필드의 인덱스*/));//총페이지수
		            			if(xpp.getAttributeCount()>3){
		            				dateStr[0] = xpp.getAttributeValue(3);
		            				dateStr[1] = xpp.getAttributeValue(4);
		            			}
		            			if(xpp.getAttributeCount()>5) Common.DB_TABLE = xpp.getAttributeValue(5 /* 필드의 인덱스*/);//DB 테이블
		            			Common.debug("");
		            			Common.debug("페이징 정보 : "+Common.MULTI_CURPAGE +" / "+Common.MULTI_TOTALPAGE+"/"+Common.DB_TABLE);
		            			Common.debug("");
		            		}
		            		else if(Common.EQUALS(start_tag, "subject")){//제목 색상 & 배경 색상 & 필드 색상
		            			if(xpp.getAttributeCount()>0)
		            			{
		            				dateStr[2] = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
		            				Common.debug("dateStr[2]="+dateStr[2]);
		            			}
		            			if(xpp.getAttributeCount()>1)
		            			{
		            				dateStr[4] = xpp.getAttributeValue(1 /* 필드의 인덱스*/);
		            				Common.debug("dateStr[4]="+dateStr[4]);
		            			}
		            			if(xpp.getAttributeCount()>2)
		            			{
		            				dateStr[5] = xpp.getAttributeValue(2 /* 필드의 인덱스*/);
		            				Common.debug("dateStr[5]="+dateStr[5]);
		            			}
		            		}
		            		else if(Common.EQUALS(start_tag, "view")){//뷰타입(이미지pack,or 동영상)
		            			String type_str = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
		            			cd.types.add(type_str);
		            			// A non-numeric type throws here and aborts the whole parse.
		            			type = Integer.parseInt(type_str);
		            			switch(type)
		            			{
		            			// Type 5 reads x, y, w, h and a style word used later for
		            			// placement.
		            			case 5://단독 이미지
		            				cdvsi = new ContentsData.ViewSoloImage();
		            				cd.views.add(cdvsi);
		            				cdvsi.type = type;
		            				cdvsi.x = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            				cdvsi.y = Integer.parseInt(xpp.getAttributeValue(2 /* 필드의 인덱스*/));
		            				cdvsi.w = Integer.parseInt(xpp.getAttributeValue(3 /* 필드의 인덱스*/));
		            				cdvsi.h = Integer.parseInt(xpp.getAttributeValue(4 /* 필드의 인덱스*/));
		            				cdvsi.style = xpp.getAttributeValue(5 /* 필드의 인덱스*/);
		            				break;
		            			// Type 2 reads x, y, w and h; a w of zero or less is treated as
		            			// relative to the screen width in screen().
		            			case 2://동영상(외부)
		            				cdvm = new ContentsData.ViewMovie();
		            				cd.views.add(cdvm);
		            				cdvm.type = type;
		            				cdvm.x = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            				cdvm.y = Integer.parseInt(xpp.getAttributeValue(2 /* 필드의 인덱스*/));
		            				cdvm.w = Integer.parseInt(xpp.getAttributeValue(3 /* 필드의 인덱스*/));
		            				cdvm.h = Integer.parseInt(xpp.getAttributeValue(4 /* 필드의 인덱스*/));
		            				break;
		            			case 0://아래 공백 Type
		            				ContentsData.ViewSpace cdvs = new ContentsData.ViewSpace();
		            				cd.views.add(cdvs);
		            				cdvs.type = type;
		            				cdvs.space_h = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            				break;
		            			case 3://이미지 스크롤형 배너
		            				cdgi = new ContentsData.ViewGallery();
		            				cd.views.add(cdgi);
		            				cdgi.type = type;
		            				cdgi.gallery_w = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            				cdgi.gallery_h = Integer.parseInt(xpp.getAttributeValue(2 /* 필드의 인덱스*/));
		            				break;
		            			// Types 4 and 7 share ViewWeb: attribute 1 is the height, and
		            			// attribute 2 maps "YES" to more 1, "YES2" to more 2 and anything
		            			// else to 0, which screen() uses to reserve extra height.
		            			case 4://웹뷰 페이지
		            			case 7:
		            				cdvw = new ContentsData.ViewWeb();
		            				cd.views.add(cdvw);
		            				cdvw.type = type;
		            				cdvw.gallery_h = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            				cdvw.more = 0;
		            				if(Common.EQUALS(xpp.getAttributeValue(2 /* 필드의 인덱스*/) ,"YES")) cdvw.more = 1;
		            				else if(Common.EQUALS(xpp.getAttributeValue(2 /* 필드의 인덱스*/),"YES2")) cdvw.more = 2;
		            				break;
		            			// Types 1 and 6 parse the same way; screen() differs only in
		            			// auto-starting type 6 when a value contains "rtsp".
		            			case 1://음악 플레이어 
		            				cdm = new ContentsData.MusicSrc();
		            				cd.views.add(cdm);
		            				cdm.type = type;
		            				break;
		            			case 6://음악 플레이어 
		            				cdm = new ContentsData.MusicSrc();
		            				cd.views.add(cdm);
		            				cdm.type = type;
		            				break;
		            			// Drops the type string just appended, so unknown types leave no
		            			// entry in either vector. For view types 5, 9, 0 the result is
		            			// types [5, 0] with two views.
		            			default://모르는 타입은 뷰가 없으니 타입도 뺀다
		            				cd.types.removeElementAt(cd.types.size()-1);
		            				break;
		            			}
		            		}
		            		else if(Common.EQUALS(start_tag, "link") && type == 5){//이미지는 아이디가 스트링임!!
		            			uiv = new ContentsData.UrlInView();
		            			uiv.type = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
		            			uiv.x = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            			uiv.y = Integer.parseInt(xpp.getAttributeValue(2 /* 필드의 인덱스*/));
		            			uiv.w = Integer.parseInt(xpp.getAttributeValue(3 /* 필드의 인덱스*/));
		            			uiv.h = Integer.parseInt(xpp.getAttributeValue(4 /* 필드의 인덱스*/));
		            		}
		            		else if(Common.EQUALS(start_tag, "link") && type == 2){
		            			uiv = new ContentsData.UrlInView();
		            			uiv.type= xpp.getAttributeValue(0 /* 필드의 인덱스*/);
		            			uiv.x = Integer.parseInt(xpp.getAttributeValue(1 /* 필드의 인덱스*/));
		            			uiv.y = Integer.parseInt(xpp.getAttributeValue(2 /* 필드의 인덱스*/));
		            			uiv.w = Integer.parseInt(xpp.getAttributeValue(3 /* 필드의 인덱스*/));
		            			uiv.h = Integer.parseInt(xpp.getAttributeValue(4 /* 필드의 인덱스*/));
		            		}
		            		else if(Common.EQUALS(start_tag, "more") && type == 2){
		            			cdmos = new ContentsData.MoreSrc();
		            			cdmos.type = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
		            		}
		            		else if(Common.EQUALS(start_tag, "link") && type == 3){
		            			cdgin = new ContentsData.GaleryInfo();
		            			cdgi.links.add(cdgin);
		            		}
		            		else if(Common.EQUALS(start_tag, "value") && type == 3){
		            			cg =new ContentsData.GallerLinks();
	            				cdgin.infos.add(cg);
	            				cg.types = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
		            		}
						}
						else if(eventType==XmlPullParser.CDSECT)//CDATA 텍스트
						{
							if(Common.EQUALS(start_tag, "subject")){//제목 문자열
								dateStr[3] = xpp.getText();
							}
							else if(Common.EQUALS(start_tag, "background")){//배경 이미지 처리
								Common.cData[self.pageNum].background_url = xpp.getText();
							}
							else if(Common.EQUALS(start_tag, "src") && type == 5){//이미지 파일 네트워크 로딩
								cdvsi.url = xpp.getText();
							}
			            		else if(Common.EQUALS(start_tag, "link") && type == 5){
			            			uiv.url = xpp.getText();
			            			cdvsi.links.add(uiv);
			            		}
			            		else if(Common.EQUALS(start_tag, "thumbnail") && type == 2){
			            			cdms = new ContentsData.MovieSrc();
			            			cdms.thumbnail = xpp.getText().trim();
			            		}
			            		else if(Common.EQUALS(start_tag, "src") && type == 2){
			            			cdms.src = xpp.getText();
			            			cdvm.movies.add(cdms);//무비 정보 넣기
			            		}
			            		else if(Common.EQUALS(start_tag, "img") && type == 2){
			            			uiv.imgUrl = xpp.getText();
			            		}
			            		else if(Common.EQUALS(start_tag, "value") && type == 2){
			            			uiv.url = xpp.getText();
			            			cdvm.links.add(uiv);
			            		}
			            		else if(Common.EQUALS(start_tag, "more") && type == 2){
			            			cdmos.value = xpp.getText();
			            			cdvm.mores.add(cdmos);
			            		}
			            		else if(Common.EQUALS(start_tag, "title") && type == 1 //AUDIO
			            				|| Common.EQUALS(start_tag, "title") && type == 6){//AAC_AUDIO
			            			cdm.title.add(xpp.getText());
			            		}
			            		else if(Common.EQUALS(start_tag, "value") && type == 1 //AUDIO  
				            				|| Common.EQUALS(start_tag, "value") && type == 6){//AAC_AUDIO
				            		cdm.value.add(xpp.getText());
				            	}
			            		else if(type == 4 || type == 7){//웹뷰
			            			cdvw.url = xpp.getText();
			            		}
			            		else if(Common.EQUALS(start_tag, "img") && type == 3){
			            			cdgi.imgs.add(xpp.getText());
			            		}
			            		else if(Common.EQUALS(start_tag, "value") && type == 3){
			            			cg.links = xpp.getText();
			            		}
						}
						eventType = xpp.nextToken();
					}
					Common.debug("파싱 완료");
					// Views are built on the handler's thread; any exception thrown by screen() is
					// only logged.
					handler.post(new Runnable(){
						@Override
						public void run() {
							try{
								screen();
							}catch(Exception e){
								Common.debug("파싱 오류 : ["+e.getMessage()+"]");
							}
						}
					});
				}catch(Exception e){
					Common.debug("파싱 오류 : ["+e.getMessage()+"]");
				}
			}
		};
		// 요청은 이 클릭 처리가 끝나 호출한 쪽이 페이지 값을 정한 뒤에 시작한다
		root.post(new Runnable(){
			@Override
			public void run() {
				new Thread(load).start();
			}
		});
	}//생성자 end
	
	//콘텐츠 제거
	public void destory()
	{
		if(layouts!=null) {
			for(int i = 0;i<layouts.length;i++)
			{
				if(layouts[i]!=null){
					layouts[i].removeAllViews();
				}
				
			}
		}
		if(root!=null){
			root.removeAllViews();
		}
	}
	
	/**
	 * MultiView is not an Activity, so the hosting activity has to forward its result here. A
	 * cancelled result or one without an intent delivers null, and the callback is cleared so it
	 * is answered once.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) return;
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}  
	
	//갤러리 페이지 표시 문자열(현재 페이지는 ●)
	public String getPageStr(int page , int totalPage)
	{
		galleryTotal_page = totalPage;
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<totalPage;i++)
		{
			if(page == i+1)
			{
				sb.append("●");
			}else{
				sb.append("◯");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Must run on the UI thread after parsing; it builds the optional title header, the optional
	 * date line, one block per view, then the popup list and its footer.
	 */
	public void screen()
	{
		// Color.parseColor throws on an unrecognised string, which ends screen() early through the
		// caller's catch.
		if(dateStr[4]!=null){
			root.setBackgroundColor(Color.parseColor(dateStr[4]));//설정값으로 전체 배경색 변경
		}
		ContentsData cd = Common.cData[self.pageNum];
		int num = cd.views.size();
		layouts = new AbsoluteLayout[num];
		audio = new Controller[num];
		audioCon = new VideoController[num];
		//text area setting
		view_addH = 0;
		// The popup is a square of 2*pop_w; at 720 px width pop_w is 240, so it is 480 by 480 at x
		// 230.
		int pop_w = LCD_W/3;
		if(dateStr[2]!=null)
		{
			// On a 720 by 1280 display getInt(46) is 69, so icons are 59 px square.
			int icon_w = getInt(46)-10;
			AbsoluteLayout topSapce = new AbsoluteLayout(root.getContext());
			topSapce.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, getInt(66), 0, view_addH));
			root.addView(topSapce);
			topSapce.setBackgroundResource(R.drawable.sub_ho_top1);
			// The header consumes getInt(66) of the running offset so that the first block starts
			// below it.
			view_addH+=getInt(66);
			
			//날짜이미지변화를 위해 TextView 이용함.
			dateTV = new TextView(root.getContext());
			dateTV.setText(dateStr[3]);
			dateTV.setTextColor(Color.parseColor(dateStr[2]));//텍스트 색변경
			dateTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			dateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX , getInt(66)/3);
			dateTV.setLines(1);
			// Leaves three icon slots plus 10 px on each side; with icon_w 59 the title starts at
			// x 202 and is 720 - 404 = 316 px wide.
			dateTV.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W - ((icon_w+5)*3 + 10)*2  , getInt(66) , (icon_w+5)*3 + 10 , 0));
			topSapce.addView(dateTV);
			
			popOver = new AbsoluteLayout(root.getContext());
			// Placed at the current offset, directly under the header.
			popOver.setLayoutParams(new AbsoluteLayout.LayoutParams((pop_w*2), (pop_w*2), pop_w-10 ,view_addH));
			popOver.setVisibility(View.GONE);
			popOver.setBackgroundResource(R.drawable.list_cell_0);
			
			// Titles come from the shared static list in MainListAct, which moreButton also
			// extends.
			cur_cell_nums =  MainListAct.cell_titles_value.size();
			Log.i("EQ","개수 : "+cur_cell_nums);
			int[] imgs = new int[4];
			imgs[0] = R.drawable.arr_l;
			imgs[1] = R.drawable.arr_r;
			imgs[2] = R.drawable.cate;
			imgs[3] = R.drawable.back_icon;
			for(int btnIdx = 0;btnIdx<topBnt.length;btnIdx++){
				// && binds tighter than ||: buttons 2 and 3 are always created, and buttons 0 and
				// 1 only when there is more than one title.
				if(cur_cell_nums>1 || btnIdx != 0 && btnIdx !=1){
					topBnt[btnIdx] = new ImageView(root.getContext());
					if(btnIdx<3){
						// Buttons 0 to 2 sit in the three right-hand slots at x = LCD_W -
						// 3*(icon_w+5) + btnIdx*(icon_w+5), and button 3 sits at the left edge.
						topBnt[btnIdx].setLayoutParams(new AbsoluteLayout.LayoutParams(icon_w, icon_w, LCD_W - (icon_w+5)*3 + (icon_w+5)*btnIdx , getInt(15)));
					}else{
						topBnt[btnIdx].setLayoutParams(new AbsoluteLayout.LayoutParams(icon_w, icon_w, getInt(10) , getInt(15)));
					}
					topSapce.addView(topBnt[btnIdx]);
					topBnt[btnIdx].setBackgroundResource(imgs[btnIdx]);
					topBnt[btnIdx].setScaleType(ImageView.ScaleType.FIT_CENTER);
					// One listener body serves all four buttons and identifies the pressed one by
					// comparing against each slot.
					topBnt[btnIdx].setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if(topBnt[0]!=null && topBnt[0].equals(v))
							{
								parentID.movePage(1);
							}
							if(topBnt[1]!=null && topBnt[1].equals(v))
							{
								parentID.movePage(0);
							}
							if(topBnt[2]!=null && topBnt[2].equals(v))
							{
								if(popOver.getVisibility()==View.VISIBLE){
									popOver.setVisibility(View.GONE);
								}else{
									popOver.setVisibility(View.VISIBLE);
								}
							}
							if(topBnt[3]!=null && topBnt[3].equals(v))
							{
								Log.i("EQ","나가");
								parentID.onBackPressed();
							}
						}
					});
				}
			}
		}
		// The date line is 30 px high at y getInt(66) - 32 and does not advance view_addH, so it
		// overlays the lower edge of the header area.
		if(dateStr[0]!=null)
		{
			AbsoluteLayout topSapce = new AbsoluteLayout(root.getContext());
			topSapce.setBackgroundResource(R.drawable.sub_ho_top1);
			topSapce.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, 30, 0, getInt(66) - 30 -2));
			topSapce.setBackgroundColor(Color.TRANSPARENT);
			root.addView(topSapce);
			//날짜이미지변화를 위해 TextView 이용함.
			dateTV = new TextView(root.getContext());
			dateTV.setText(dateStr[1]);
			dateTV.setLines(1);
			dateTV.setTextColor(Color.parseColor(dateStr[0]));//텍스트 색변경
			dateTV.setGravity(Gravity.RIGHT);
			dateTV.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W - 30, 30 , 10 , 0));
			topSapce.addView(dateTV);
		}
		// Each type is read back from cd.types by index, so it must line up with cd.views.
		for(int idx = 0;idx<num;idx++)
		{
			// In every handled case this layout is replaced by the one setCustomLayout returns,
			// which is the one added to root.
			layouts[idx] = new AbsoluteLayout(root.getContext());
			if(isAreaShow){
				layouts[idx].setBackgroundColor(Color.RED);
			}
			int type = Integer.parseInt(cd.types.elementAt(idx).toString().trim());
			Common.debug("뷰 타입 ; "+type);
			switch(type)
			{
				case 5://단독 이미지
				{
					ContentsData.ViewSoloImage temp = (ContentsData.ViewSoloImage)cd.views.elementAt(idx);
					// The block is only the image height tall; the image itself is shifted down by
					// margin_t inside it.
					layouts[idx] = setCustomLayout(type , temp.h);
					ImageView img = setSingleImage(type , temp.x , temp.y , temp.w , temp.h , temp.style , temp.url);
					layouts[idx].addView(img);
					int links_count = temp.links.size();
					for(int k = 0;k<links_count;k++){
						ContentsData.UrlInView cdui = (ContentsData.UrlInView)temp.links.elementAt(k);
						View ad1 = new View(root.getContext());
						layouts[idx].addView(ad1);
						// Hotspot x follows the image style; for center the hotspot x is (LCD_W -
						// image width)/2 without cdui.x, so a 400 px image on a 720 px screen puts
						// it at 160.
						if(Common.EQUALS(temp.style,"center")){
							ad1.setLayoutParams(new AbsoluteLayout.LayoutParams(cdui.w ,cdui.h , (LCD_W-temp.w)/2 , temp.y + cdui.y + margin_t)); 
						}else if(Common.EQUALS(temp.style,"left")){
							ad1.setLayoutParams(new AbsoluteLayout.LayoutParams(cdui.w , cdui.h , margin_l , temp.y + cdui.y + margin_t));
						}else if(Common.EQUALS(temp.style,"right")){
							ad1.setLayoutParams(new AbsoluteLayout.LayoutParams(cdui.w , cdui.h , LCD_W-margin_r-temp.w , temp.y + cdui.y + margin_t));
						}else{
							ad1.setLayoutParams(new AbsoluteLayout.LayoutParams(cdui.w , cdui.h , temp.x +cdui.x + margin_l , temp.y +cdui.y + margin_t));
						}
						// Each hotspot is an empty view that forwards its link type and URL to
						// Common.setNextView.
						ad1.setOnClickListener(new ImageLink(k , cdui.type , cdui.url));
					}
					break;
				}
				case 0://공백
				{
					ContentsData.ViewSpace temp = (ContentsData.ViewSpace)cd.views.elementAt(idx);
					layouts[idx] = setCustomLayout(type  , temp.space_h);
					break;
				}
				case 2://동영상
				{
					ContentsData.ViewMovie temp1 = (ContentsData.ViewMovie)cd.views.elementAt(idx);
					layouts[idx] = setCustomLayout(type , temp1.h);
					// A width of zero or less is taken relative to Common.LCD_W: -20 on a 720 px
					// screen gives 700.
					int w = temp1.w;
					if(w<=0) w+=Common.LCD_W;
					audioCon[idx] = new VideoController(false , (Activity)root.getContext() , layouts[idx] ,temp1.x , margin_t+temp1.y , w , temp1.h , temp1.movies , temp1.links);
					
					break;
				}
				case 4:
				case 7://웹뷰 구현
				{
					ContentsData.ViewWeb temp2 = (ContentsData.ViewWeb)cd.views.elementAt(idx);
					// More buttons need room, so an extra 80 px is reserved instead of 10.
					if(temp2.more!=0){
						layouts[idx] = setCustomLayout(type , temp2.gallery_h+80);
					}else{
						layouts[idx] = setCustomLayout(type , temp2.gallery_h+10);
					}
					ProgressBar pb = new ProgressBar(root.getContext());
					// A 100 px spinner is centred horizontally and hidden by webClient or
					// AndroidBridge once loading ends.
					pb.setLayoutParams(new AbsoluteLayout.LayoutParams(100, 100, (LCD_W-100)/2, margin_t));
					WebView mainWeb = setWebView(temp2.url , pb);
					
					mainWeb.getSettings().setJavaScriptEnabled(true);//자바스크립트 허용
					mainWeb.getSettings().setDatabaseEnabled(true);
				
					mainWeb.getSettings().setDomStorageEnabled(true);
					mainWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					mainWeb.getSettings().setSupportMultipleWindows(true);
					// The page script can reach AndroidBridge as HybridApp only on API 17 and
					// later; it reports the content height through setMessage.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) mainWeb.addJavascriptInterface(new AndroidBridge(mainWeb , temp2 , layouts[idx] , pb), "HybridApp");
					
					layouts[idx].addView(mainWeb);
					layouts[idx].addView(pb);
					
					// Only more 2 gets a fixed size and grow/shrink buttons here; the other web
					// blocks are sized when the page calls setMessage.
					if(temp2.more==2)
					{
						mainWeb.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W-(margin_l+margin_r), temp2.gallery_h, margin_l, margin_t));
						setMoreButton(layouts[idx] , mainWeb , temp2.gallery_h+80 , temp2.gallery_h);
						pb.setVisibility(View.GONE);
					}
						
					String urlPath = temp2.url;
					// When the URL already has a query, the first character of the common
					// parameter string is dropped and the rest joined with "&"; otherwise the
					// string is appended as it is.
					if(urlPath.indexOf("?")>=0)
					{
						String temp1 = Common.getCommonParameter(null ,Common.CH_ID,Common.ICON_ID);
						mainWeb.loadUrl(urlPath+"&"+temp1.substring(1,temp1.length()));
						Common.debug("로딩 주소 : "+urlPath+"&"+temp1.substring(1,temp1.length()));
					}else{
						mainWeb.loadUrl(urlPath+Common.getCommonParameter(null ,Common.CH_ID,Common.ICON_ID));
						Common.debug("로딩 주소 : "+urlPath+Common.getCommonParameter(null ,Common.CH_ID,Common.ICON_ID));
					}
					
					break;
				}
				case 3://이미지 스크롤러
				{
					ContentsData.ViewGallery temp3 = (ContentsData.ViewGallery)cd.views.elementAt(idx);
					layouts[idx] = setCustomLayout(type , temp3.gallery_h);
					// The gallery receives this MultiView along with its context.
					MyGallery mGallery = new MyGallery(root.getContext() , null , 0 , this);
					mGallery.setAdapter(new ImageAdapter(root.getContext() , temp3 , temp3.gallery_w , temp3.gallery_h));
					// Centred horizontally plus margin_l, and placed margin_r pixels from the
					// block top.
					mGallery.setLayoutParams(new AbsoluteLayout.LayoutParams(temp3.gallery_w , temp3.gallery_h , margin_l +(LCD_W-temp3.gallery_w)/2 , margin_r));
					// Reads the first gallery link unconditionally, so a gallery view needs at
					// least one link tag; click handling is attached only if that link has
					// entries.
					ContentsData.GaleryInfo cdg= (ContentsData.GaleryInfo)temp3.links.elementAt(0);
					if(cdg.infos.size()>0){
						mGallery.setOnItemClickListener(new galleryOnClick(temp3.links));
					}
					layouts[idx].addView(mGallery);
					// Dots appear only for more than one image and are drawn 50 px above the block
					// bottom; a later gallery overwrites myFriend_pageInfo.
					if(temp3.imgs.size()>1){
						myFriend_pageInfo = com.makeTextView((Activity)root.getContext(), getPageStr(1 , temp3.imgs.size()) , layouts[idx] , 50 , temp3.gallery_h-50 , LCD_W-100 , 40 , Color.WHITE , Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					}else{
						myFriend_pageInfo = null;
					}
					break;
				}
				case 1://오디오 플레이어
				{
					// Fixed 460 px player centred in a block getInt(50) high.
					layouts[idx] = setCustomLayout(type , getInt(50));
					layouts[idx].setBackgroundColor(Color.GREEN);
					ContentsData.MusicSrc temp4 = (ContentsData.MusicSrc)cd.views.elementAt(idx);
					audioCon[idx] = new VideoController(true , (Activity)root.getContext() , layouts[idx] ,(LCD_W-460)/2 , margin_t , 460 , getInt(50) , temp4.value , null);
					break;
				}
				case 6://오디오 플레이어 (rtsp 주소가 있으면 자동 재생)
				{
					ContentsData.MusicSrc temp4 = (ContentsData.MusicSrc)cd.views.elementAt(idx);
					layouts[idx] = setCustomLayout(type , getInt(50));
					layouts[idx].setBackgroundColor(Color.GREEN);
					audioCon[idx] = new VideoController(true , (Activity)root.getContext() , layouts[idx] ,(LCD_W-460)/2 , margin_t , 460 , getInt(50) , temp4.value , null);
					// The first value containing "rtsp" anywhere switches on auto play; the rest
					// are not checked.
					int title_len = temp4.value.size();
					boolean isAuto = false;
					for(int k = 0;k<title_len;k++){
						String item = (String)temp4.value.elementAt(k);
						int index = item.indexOf("rtsp");
						if(index>=0){
							isAuto = true;
							break;
						}
					}
					if(isAuto){
						audioCon[idx].autoPlay();
					}
					break;
				}
			}
		}
		// Cleared once the content blocks exist, before the popup is built.
		Common.ISPAGELOAD =false;//페이지 로드 끗남을 알림
		// Footer row at the bottom of the popup: two labels pop_w wide and hs high, with text a
		// third of hs.
		int hs = getInt(44);
		moreText[0] = new TextView(root.getContext());
		moreText[0].setLayoutParams(new AbsoluteLayout.LayoutParams(pop_w, hs, 0 ,(pop_w*2) -hs));
		popOver.addView(moreText[0]);
		moreText[0].setText(R.string.str_more);
		moreText[0].setTextColor(COLOR_MORE);
		moreText[0].setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		moreText[0].setTextSize(TypedValue.COMPLEX_UNIT_PX , hs/3);
		moreText[0].setOnClickListener(new onNextClick());
		
		BBS_Content bc = null;
		// The counter's total comes from the first list entry; with an empty list it reads
		// "(0/0)".
		if(Common.CD.content_list.size()>0){
			bc = (BBS_Content)Common.CD.content_list.elementAt(0);
		}
		
		moreText[1] = new TextView(root.getContext());
		moreText[1].setLayoutParams(new AbsoluteLayout.LayoutParams(pop_w, hs, pop_w, (pop_w*2) -hs));
		popOver.addView(moreText[1]);
		if(bc!=null) moreText[1].setText("("+MainListAct.cell_titles_value.size()+"/"+bc.totalpage+")");
		else moreText[1].setText("(0/0)");
		moreText[1].setTextColor(COLOR_MORE_NUM);
		moreText[1].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		moreText[1].setTextSize(TypedValue.COMPLEX_UNIT_PX , hs/3);
		moreText[1].setOnClickListener(new onNextClick());
		
		parentID.mainRoot.addView(popOver);
				
		bbs_list_base = new ScrollView(root.getContext());
		// The scroller fills the popup except for the footer row.
		bbs_list_base.setLayoutParams(new AbsoluteLayout.LayoutParams((pop_w*2), (pop_w*2) -hs, 0 , 0));
		popOver.addView(bbs_list_base);
		bbs_list_root = new AbsoluteLayout(root.getContext());
		// FrameLayout parameters because the parent is a ScrollView.
		bbs_list_root.setLayoutParams(new FrameLayout.LayoutParams((pop_w*2) , pop_w*2));
		
		bbs_list_base.addView(bbs_list_root);
		
		cur_cell_nums =  MainListAct.cell_titles_value.size();
		bbs_list.removeAllElements();
		int cell_width = (pop_w*2);
		int cell_height =  getInt(50)-1;
		// Cells are getInt(50) - 1 high with a 1 px gap: with cell_height 74 they start at y 1,
		// 76, 151.
		for(int idx = 0;idx<cur_cell_nums;idx++)
		{
			AbsoluteLayout temp = new AbsoluteLayout(root.getContext());
			temp.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, cell_height, 0 , ((cell_height+1)*idx)+1));
			bbs_list_root.addView(temp);
			bbs_list.addElement(temp);
			// Cell indices are zero-based; ListOnClick turns them into a one-based page.
			temp.setOnClickListener(new ListOnClick(idx));
			temp.setBackgroundResource(R.drawable.list_bg);

			TextView tv_title = new TextView(root.getContext());
			cell_titles.addElement(tv_title);
			tv_title.setPadding(5, 5, 5, 5);
			tv_title.setLines(1);
			temp.addView(tv_title);
			
			
			tv_title.setText(MainListAct.cell_titles_value.elementAt(idx));
			if(Common.CD.textColor!=null)tv_title.setTextColor(Color.parseColor(Common.CD.textColor));
			Log.i("SW","타이틀 리스트 : "+MainListAct.cell_titles_value.elementAt(idx));
		}
		// The list button is pointless with at most one title, so it is hidden.
		if(MainListAct.cell_titles_value.size() <=1 && topBnt[2]!=null){
			topBnt[2].setVisibility(View.GONE);
		}
	}//스크린 함수 끝
	
	/**
	 * page is zero-based here and turned one-based for getPageStr, using the total saved by the
	 * last getPageStr call.
	 */
	public void rePage(int page)
	{
		if(myFriend_pageInfo!=null){
			com.chnageTextView(myFriend_pageInfo, getPageStr(page+1, galleryTotal_page));
		}
	}//리페이지
	
	/**
	 * 목록 더보기: 다음 목록을 받아와 팝업 목록에 추가
	 */
	public void moreButton(View v , int flag)
	{
		try{
			Common.MULTI_CURPAGE = Common.startCurPage;//리스트시작페이지로 셋팅해줌.
			Log.i("SW","Common.MULTI_CURPAGE="+Common.MULTI_CURPAGE);
			Log.i("SW","Common.startCurPage="+Common.startCurPage);
			Log.i("SW","Common.CD.detail_count="+Common.CD.detail_count);
			Log.i("SW","Common.MULTI_TOTALPAGE="+Common.MULTI_TOTALPAGE);
			// Stops only when the total is known: with a total of 30 and 30 titles shown a toast
			// appears and nothing is fetched.
			if(Common.MULTI_TOTALPAGE!=0 && MainListAct.cell_titles_value.size()>=Common.MULTI_TOTALPAGE)
			{
				Toast.makeText(root.getContext(), root.getContext().getString(R.string.str_list_end), Toast.LENGTH_SHORT).show();
				return; 
			}
			Common.startProgress((Activity)root.getContext(), root.getContext().getString(R.string.str_notice), "Loading ...");
			new Thread(new Runnable(){//목록 요청은 UI 스레드 밖에서
				@Override
				public void run() {
					try{
						XmlPullParserFactory factory;
			
						int pre_count = Common.CD.content_list.size();
						// Uses the id of the last loaded entry; an empty content list throws here
						// and the catch below just dismisses the progress dialog.
						BBS_Content bc1 = (BBS_Content)Common.CD.content_list.elementAt(Common.CD.content_list.size()-1);
						Common.MULTI_IDX = bc1.id;
			
						if(Common.CUR_CATE==null) Common.CUR_CATE = "";
						String urlPath = Common.PPCLUB_LIST_URL;
						// Request carries the common parameters with -1, the current category
						// (empty when unset) and more=yes.
						StringBuffer sb = new StringBuffer(Common.getCommonParameter(null ,Common.CH_ID,-1)+"&cate="+Common.CUR_CATE+"&more=yes");
						String resSrc = Common.getHttpQueryResult(urlPath , sb);
			            Common.debug("리스트 : "+resSrc);
			            factory = XmlPullParserFactory.newInstance();
			            factory.setNamespaceAware(true);
			            XmlPullParser xpp = factory.newPullParser();
			            xpp.setInput( new StringReader(resSrc) );
			            int eventType = xpp.getEventType();
			            String curTag = "";
			            // Index of the entry being filled; the list_count CDATA moves it to the
			            // first newly added entry.
			            int bbs_c_idx = 0;
        	
			            int preNum;
				        while( eventType!=XmlPullParser.END_DOCUMENT  )
				        {
				        	if(eventType==XmlPullParser.START_TAG)
				        	{
				        		curTag = xpp.getName();
				        		// list_count only raises a flag; the next CDATA section is then
				        		// read as the count.
				        		if(curTag.equals("list_count")){
				        			Common.CD.detail_count_meet = true;
				        		}else if(curTag.equals("ppclub_menu_list"))
				        		{
				        			if(xpp.getAttributeCount()>0){
				        				Common.CD.menuType = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
				        			}
				        		}
				        		else if(curTag.equals("content")){
				        			if(xpp.getAttributeCount()>0){
				        				BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        				bc.linkType = xpp.getAttributeValue(0 /* 필드의 인덱스*/);
				        				bc.url = xpp.getAttributeValue(1 /* 필드의 인덱스*/);
				        			}
				        		}
				        	}
				        	else if(eventType==XmlPullParser.CDSECT)//CDATA 텍스트
				        	{
				        		int len = 0;
				        		// Grows detail_count and appends that many empty entries: from 10
				        		// with a count of 10, entries 10 to 19 are added and filling
				        		// starts at 10.
				        		if(Common.CD.detail_count_meet){//content list count
				        			Common.CD.detail_count_meet = false;
				        			preNum = Common.CD.detail_count;
				        			len = Integer.parseInt(xpp.getText());
				        			Common.CD.detail_count += len;//총길이 설정
				        			for(int j = preNum;j<Common.CD.detail_count;j++)//콘텐츠 리스트 갯수만큼 추가해야함.
				        			{
				        				Common.CD.content_list.add(new BBS_Content());
				        			}
				        			bbs_c_idx = preNum;
				        		}
				        		else if(curTag.equals("curpage")){
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			Log.i("SW","현재페이지:"+xpp.getText()+" / Common.MULTI_TOTALPAGE="+Common.MULTI_TOTALPAGE);
				        			// Server page numbers are offset by the list size before this
				        			// fetch, so page 3 with 10 earlier entries becomes 13.
				        			bc.curpage = Integer.parseInt(xpp.getText())+pre_count;
				        		}
				        		else if(curTag.equals("totalpage")){
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			bc.totalpage = Integer.parseInt(xpp.getText());
				        			Common.MULTI_TOTALPAGE = bc.totalpage;
				        		}
				        		else if(curTag.equals("url")){
				        			Common.MULTI_VIEW_URL = xpp.getText();
				        		}
				        		else if(curTag.equals("b_title")){
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			bc.title = xpp.getText();
				        			Log.i("SW","추가 : "+bc.title);
				        		}
				        		else if(curTag.equals("b_db_table")){
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			bc.table = xpp.getText();
				        		}
				        		else if(curTag.equals("b_id")){
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			bc.id = Integer.parseInt(xpp.getText());
				        		}
				        		else if(curTag.equals("b_img")){
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			bc.img_url = xpp.getText();
				        		}
				        		else if(curTag.equals("b_content")){//항목의 마지막 태그
				        			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
				        			bc.content = xpp.getText();
				        			bbs_c_idx++;
				        		}
				        	}
				            eventType = xpp.nextToken();
				        }
				        handler.post(new Runnable(){
							@Override
							public void run() {
								// The popup list is rebuilt from scratch from
								// Common.CD.content_list.
								bbs_list_root.removeAllViews();
					
								int size = MainListAct.cell_titles_value.size();
								cur_cell_nums  = Common.CD.content_list.size();
								// At most ten cells beyond the known titles are shown: with 10
								// titles and 25 entries, 20 cells are built.
								if(size+10 <cur_cell_nums) cur_cell_nums = size+10;//10개씩만 보여주자.
								int pop_w = LCD_W / 3;
								int cell_width = (pop_w*2);
								int cell_height =  getInt(50)-1;
								for(int i = 0;i<cur_cell_nums;i++)
								{
									AbsoluteLayout temp = new AbsoluteLayout(root.getContext());
									temp.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, cell_height, 0  , ((cell_height+1)*i)+1));
									bbs_list_root.addView(temp);
									bbs_list.addElement(temp);
									temp.setOnClickListener(new ListOnClick(i));

									temp.setBackgroundResource(R.drawable.list_cell_0);

									BBS_Content bbs_c = (BBS_Content)Common.CD.content_list.elementAt(i);
									TextView tv_title = new TextView(root.getContext());
									cell_titles.addElement(tv_title);
									tv_title.setPadding(5, 5, 5, 5);
									tv_title.setLines(1);
									temp.addView(tv_title);
						
						
									tv_title.setText(bbs_c.title);
									// Only positions past the old size are appended, so the shared
									// title list stays in list order without duplicates.
									if(i>=size){
										MainListAct.cell_titles_value.addElement(bbs_c.title);
									}
									if(Common.CD.textColor!=null)tv_title.setTextColor(Color.parseColor(Common.CD.textColor));
						
									Log.i("SW","타이틀 리스트 : "+bbs_c.title);
								}
								BBS_Content bc = null;
								if(Common.CD.content_list.size()>0){
									bc = (BBS_Content)Common.CD.content_list.elementAt(0);
								}
								moreText[1].setText("("+MainListAct.cell_titles_value.size()+"/"+bc.totalpage+")");
								try{ 
									// Pauses the UI thread 100 ms before dismissing the progress
									// dialog.
									Thread.sleep(100);
								}catch(Exception e){}
								Common.stopProgress();
							}
				        });
					}catch(Exception e){
						// On any failure only the progress dialog is dismissed; partial entries
						// added to the list remain.
						handler.post(new Runnable(){
							@Override
							public void run() {
								Common.stopProgress();
							}
						});
					}
				}
			}).start();
		}catch(Exception e){
			Common.stopProgress();
		}
	}
	
	//화면 짧은 쪽 길이 기준(480)으로 환산한 값
	public int getInt(int value)
	{
		int h =  ((Activity)root.getContext()).getWindowManager().getDefaultDisplay().getHeight();
		int w =  ((Activity)root.getContext()).getWindowManager().getDefaultDisplay().getWidth();
		if(w<h) stanard_value = w;
		else stanard_value = h;
		return stanard_value*value/480;
	}
	
	/**
	 * True when any media controller reports playKeyOn.
	 */
	public boolean getCheck()
	{
		if(audioCon!=null)
		{
			for(int i = 0;i<audioCon.length;i++)
			{
				if(audioCon[i]!=null)
				{
					if(audioCon[i].playKeyOn){
						return true;
					}
				}
			}
		}
		return false;
	}//재생 중인지 체크
	
	//get Flag after onPause()
	public void mediaReset()
	{
		if(audioCon!=null)
		{
			for(int i = 0;i<audioCon.length;i++)
			{
				if(audioCon[i]!=null)
				{
					audioCon[i].mediaReset();
				}
			}
		}
	}
	
	//reset flag if media is stoped when Location is onPause() setting
	public void restore()
	{
		if(audioCon!=null)
		{
			for(int i = 0;i<audioCon.length;i++)
			{
				if(audioCon[i]!=null)
				{
					audioCon[i].restore();
				}
			}
		}
	}
	
	public void onMediaStop()
	{
		if(audioCon!=null)
		{
			for(int i = 0;i<audioCon.length;i++)
			{
				if(audioCon[i]!=null)
				{
					audioCon[i].stop();
				}
			}
		}
	}

	/**
	 * The style picks the position; an unrecognised style sets no layout parameters. The image
	 * loads asynchronously through NetworkImage with the version from Common.getVersion.
	 */
	ImageView setSingleImage(int type , int x , int y , int w , int h , String style , String url)
	{
		ImageView img = new ImageView(root.getContext());
		if(Common.EQUALS(style,"size")){
			img.setLayoutParams(new AbsoluteLayout.LayoutParams(w , h , margin_l +x , margin_t+y));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}else if(Common.EQUALS(style,"fill")){
			img.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W-margin_r , h , margin_l , margin_t));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}else if(Common.EQUALS(style,"center")){
			img.setLayoutParams(new AbsoluteLayout.LayoutParams(w , h, (LCD_W-w)/2 , margin_t));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}else if(Common.EQUALS(style,"left")){
			img.setLayoutParams(new AbsoluteLayout.LayoutParams(w , h , margin_l , margin_t));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}else if(Common.EQUALS(style,"right")){
			img.setLayoutParams(new AbsoluteLayout.LayoutParams(w , h , LCD_W-margin_r-w , margin_t));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		new NetworkImage(root.getContext() , url , img , Common.getVersion((Activity)root.getContext() , 1, Common.IMG_VERSION), true).execute();
		return img;
	}
	
	/**
	 * Same 480-based scaling against a given width; getInt(100, 720) is 150.
	 */
	public int getInt(int value , int curWidth){
		return curWidth*value/480;
	}
	
	/**
	 * Puts two buttons at y = h - getInt(40, LCD_W) in the block: the left one grows the web view
	 * and the right one shrinks it. At 720 px they are 150 by 45 at y h - 60.
	 */
	void setMoreButton(AbsoluteLayout parent ,  WebView mainWeb , int h , int webH)//웹뷰 늘이기/줄이기 버튼
	{
		//more_down
		ImageButton btn = new ImageButton(root.getContext());
		btn.setImageResource(R.drawable.more_down);
		btn.setBackgroundResource(R.drawable.com_rounded_corner);
		btn.setPadding(0, 0, 0, 0);
		btn.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100 , LCD_W), getInt(30 , LCD_W) , 5 , h - getInt(40 , LCD_W)));
		parent.addView(btn);
		
		//more_up
		ImageButton btn2 = new ImageButton(root.getContext());
		btn2.setImageResource(R.drawable.more_up);
		btn2.setBackgroundResource(R.drawable.com_rounded_corner);
		btn2.setPadding(0, 0, 0, 0);
		btn2.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100 , LCD_W), getInt(30 , LCD_W) , LCD_W - getInt(100 , LCD_W) -5 , h - getInt(40 , LCD_W)));
		parent.addView(btn2);
		
		btn.setOnClickListener(new btnClick(parent , mainWeb,h, webH, btn, btn2 , true));
		btn2.setOnClickListener(new btnClick(parent , mainWeb,h, webH, btn, btn2 , false ));
	}
	
	/**
	 * Builds a WebView with script, storage and zoom enabled, native alert and confirm dialogs,
	 * file upload support and URL routing through webClient.
	 */
	WebView setWebView(String urlPath , final ProgressBar pb)
	{
		WebView mainWeb = new WebView(root.getContext());
		// URLs containing this word get a mobile browser user-agent string.
		if(urlPath.indexOf("twitter")>=0){
			mainWeb.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		}
		mainWeb.getSettings().setLoadsImagesAutomatically(true);
		mainWeb.dispatchWindowVisibilityChanged(View.GONE);
		mainWeb.getSettings().setJavaScriptEnabled(true);//자바스크립트 허용 
		mainWeb.getSettings().setDatabaseEnabled(true);
		mainWeb.getSettings().setDomStorageEnabled(true);
		
		mainWeb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//줌 모드 
		
		mainWeb.getSettings().setSupportZoom(true);//zoom사용 
		mainWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mainWeb.getSettings().setSupportMultipleWindows(true);
		mainWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mainWeb.setVerticalScrollbarOverlay(true);//여기 추가하면 웹뷰 스크롤러 생깁니당
		
		mainWeb.setWebChromeClient(new WebChromeClient() {
			//파일 선택 (웹 업로드)
	        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
	            openFileChooser(uploadFile);
	        }
			
	        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        	// Saved so onActivityResult can answer the page once the chooser returns.
	        	mUploadMessage = uploadMsg;
        		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        		i.addCategory(Intent.CATEGORY_OPENABLE);
        		i.setType("*/*");
        		((Activity)self.root.getContext()).startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
	        }
			
	        @Override
	        public void onProgressChanged(WebView view, int newProgress) {
	            super.onProgressChanged(view, newProgress);
	        }
	        //기본 아이콘을 반환
	        @Override
	        public void onReceivedIcon(WebView view, Bitmap icon)
	        {
	            super.onReceivedIcon(view, icon);
	        }
	        //웹 페이지의 타이틀을 반환
	        @Override
	        public void onReceivedTitle(WebView view, String title)
	        {
	            super.onReceivedTitle(view, title);
	        }
	        @Override
	        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	        {
	            new AlertDialog.Builder(view.getContext())
	            .setTitle(R.string.str_notice)
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok,
	                    new DialogInterface.OnClickListener()
	                    {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which)
	                        {
	                            result.confirm();
	                        }
	                    })
	                    .setCancelable(true)
	                    .setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } })
	                    .create()
	                    .show();
	            return true;
	        }
	        @Override
	        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
	        {
	            return super.onJsBeforeUnload(view, url, message, result);
	        }
	        @Override
	        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
	        {
        		new AlertDialog.Builder(view.getContext())
	            .setTitle(R.string.str_notice)
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok,
	                    new DialogInterface.OnClickListener()
	                    {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which)
	                        {
	                            result.confirm();
	                        }
	                    })
	            .setNegativeButton(android.R.string.cancel,
	                    new DialogInterface.OnClickListener()
	                    {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which)
	                        {
	                            result.cancel();
	                        }
	                    })
	                    .setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } })
	                    .create()
	                    .show();
	            return true;
	        }
	        @Override
	        public boolean onJsTimeout()
	        {
	            return super.onJsTimeout();
	        }
	    });
		
		mainWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//기본 캐시 정책
		mainWeb.setWebViewClient(new webClient(pb));
		// Requesting focus on touch lets text fields in the page receive input; returning false
		// leaves the touch to the WebView.
		mainWeb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocus();
				return false;
			}
		});
		
		mainWeb.setBackgroundColor(Color.TRANSPARENT); 
		return mainWeb;
	}
	
	/**
	 * Adds a full-width block at the running offset and advances it: at offset 99 a 300 px block
	 * is placed at 99 and the next starts at 399.
	 */
	AbsoluteLayout setCustomLayout(int type , int space_h)
	{
		AbsoluteLayout space = new AbsoluteLayout(root.getContext());
		space.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, space_h , 0 , view_addH));
		root.addView(space);
		view_addH+=space_h;
		if(isAreaShow)space.setBackgroundColor((0x88000000)+type*10000);
		return space;
	}
	
	/**
	 * Both footer labels use this to load the next batch of list entries.
	 */
	class onNextClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			moreButton(v , 1);
		}
	}
	
	/**
	 * Opens the page for a tapped popup cell and hides the popup.
	 */
	class ListOnClick implements View.OnClickListener
	{
		int cell_id;
		public ListOnClick(int cell_id)
		{
			this.cell_id = cell_id;
		}
		@Override
		public void onClick(View view) {
			int moveType;
			// Picks the direction before the page changes: with current page 3 and cell 5,
			// moveType is 1 and the new page is 6.
			if(Common.MULTI_CURPAGE<cell_id){
				moveType = 1;
			}else{
				moveType = 2;
			}
			Common.MULTI_CURPAGE = cell_id+1;
			parentID.moveNewPage(moveType);
			popOver.setVisibility(View.GONE);
			Log.i("SW","이동 페이지 : "+Common.MULTI_CURPAGE);
			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(cell_id);
			// Set after moveNewPage returns; work queued with root.post, as the constructor does,
			// runs only after this handler finishes and sees this value.
			Common.MULTI_IDX = bc.id;
		}
	}
	/**
	 * Each click changes the block, the web view and both buttons by more_rate (100 px), using
	 * their current laid-out heights.
	 */
	class btnClick implements View.OnClickListener
	{
		int more_rate;
		AbsoluteLayout parent;
		WebView mainWeb;
		ImageButton btnUp;
		ImageButton btnDown;
		int h;
		int webH;
		boolean up;
		public btnClick(AbsoluteLayout parent , WebView mainWeb ,int h , int webH , ImageButton btnUp ,  ImageButton btnDown , boolean up)
		{
			more_rate = 100;
			this.parent = parent;
			this.mainWeb = mainWeb;
			this.btnUp = btnUp;
			this.btnDown = btnDown;
			this.h = h;
			this.webH = webH;
			this.up = up;
		}
		@Override
		public void onClick(View v) {
			if(up)
			{
				
				btnUp.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100 , LCD_W), getInt(30 , LCD_W) , 5 ,parent.getHeight() - getInt(40 , LCD_W) +more_rate));
				btnDown.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100 , LCD_W), getInt(30 , LCD_W) , LCD_W - getInt(100 , LCD_W)-5 , parent.getHeight() - getInt(40 , LCD_W) +more_rate));
				parent.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, parent.getHeight() +more_rate, parent.getLeft(), parent.getTop()));
				mainWeb.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W-(margin_l+margin_r), mainWeb.getHeight() + more_rate ,  margin_l , margin_t));
			}else{
				// Shrinking is allowed only while the block is taller than its initial height h,
				// so it never goes below the starting size.
				if(h < parent.getHeight()){
					btnUp.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100 , LCD_W), getInt(30 , LCD_W) , 5 , parent.getHeight() - getInt(40 , LCD_W) - more_rate));
					btnDown.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100 , LCD_W), getInt(30 , LCD_W) , LCD_W - getInt(100 , LCD_W)-5 , parent.getHeight() - getInt(40 , LCD_W) -more_rate));
					parent.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, parent.getHeight() - more_rate, parent.getLeft(), parent.getTop()));
					mainWeb.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W-(margin_l+margin_r), mainWeb.getHeight()-more_rate ,  margin_l , margin_t));
				}
			}
		}
	}
	/**
	 * The tapped position indexes the gallery links, and the first entry of that link is passed to
	 * Common.setNextView; links without entries are ignored.
	 */
	class galleryOnClick implements AdapterView.OnItemClickListener {
		ContentsData.GaleryInfo cdg;
		Vector links;
		public galleryOnClick(Vector links)
		{
			this.links = links;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			cdg = (ContentsData.GaleryInfo)links.elementAt(position);
			if(cdg.infos.size()>0){
				ContentsData.GallerLinks cdgl = (ContentsData.GallerLinks)cdg.infos.elementAt(0);
				Common.setNextView((Activity)view.getContext() , cdgl.types , cdgl.links);
			}
		}
    }
	/**
	 * Opens the stored link type and URL through Common.setNextView when the hotspot is tapped.
	 */
	class ImageLink implements View.OnClickListener
	{
		int idx;
		String type;
		String url;
		public ImageLink(int idx , String type , String url)
		{
			this.idx = idx;
			this.type = type;
			this.url = url;
		}
		@Override
		public void onClick(View view) {
			Common.setNextView((Activity)self.root.getContext() , type , url);
		}
	}
	/**
	 * Routes page navigations by prefix to activities or intents, and keeps the spinner in step
	 * with loading.
	 */
	private class webClient extends WebViewClient
	{
		ProgressBar pb;
		public webClient(ProgressBar pb)
		{
			this.pb = pb;
		}
		/**
		 * Handled prefixes return true; plain http and unmatched URLs are loaded with view.loadUrl
		 * and return the superclass's answer.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//"weblocal:" => 적용 플로우 - 로컬 아니면, 웹으로 열기. 
			boolean go = true;
			// Drops the six-character "webto:" prefix and opens the rest with ACTION_VIEW.
			if(url.startsWith("webto:"))
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(6)));
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.startsWith("weblocal:"))
			{
				int index = url.indexOf("@");
				if(index>0){
					String url1 = url.substring(9 , index);
					String url2 = url.substring(index+1 , url.length());
					if(Common.isFileExist(url1)){
						Common.SINGLE_WEB_URL = url1;
						Intent intent = new Intent(root.getContext(),WebViewLocal.class);
						root.getContext().startActivity(intent);
					}else{
						Common.SINGLE_WEB_URL = url2;
						Intent intent = new Intent(root.getContext(),WebViewSingle.class);
						root.getContext().startActivity(intent);
					}
				}else{
					Common.SINGLE_WEB_URL = url.substring(9);
					Intent intent = new Intent(root.getContext(),WebViewLocal.class);
					root.getContext().startActivity(intent);
				}
				go = true;
			}
			else if(url.indexOf("youtube")>=0)
			{
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
				i.addCategory("android.intent.category.BROWSABLE");
				i.putExtra("com.android.browser.application_id", root.getContext().getPackageName());
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.indexOf(".flv")>0){
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setDataAndType(Uri.parse(url), "video/flv");
				 root.getContext().startActivity(i);
				 go = true;
			}
			else if(url.startsWith("http://navercafe01.fms.nefficient.co.kr")
					|| url.startsWith("http://serviceapi.nmv.naver.com")){
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
				i.addCategory("android.intent.category.BROWSABLE");
				i.putExtra("com.android.browser.application_id", root.getContext().getPackageName());
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.startsWith("http://"))
			{
				view.loadUrl(url);
				go =  super.shouldOverrideUrlLoading(view, url);
			}
			else if(url.startsWith("market:")){//마켓 열기
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.startsWith("mailto:"))//"mailto:" ==> 메일 보내기
			{
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.startsWith("smsto:"))//smsto: + 길이의 자릿수 + 전화번호 길이 + 전화번호 + 기본문장  ==> sms:
			{
				int size = Integer.parseInt(url.substring(6 , 7));
				int len = Integer.parseInt(url.substring(7 , size+7));
				String tel = url.substring(size+7 ,size+7 + len);
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+tel));
				root.getContext().startActivity(i);
				go = true;
			}else if(url.startsWith("rtsp:")){
				Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.startsWith("tel:"))
			{
				final Uri telUri = Uri.parse(url);
				new AlertDialog.Builder(view.getContext())
				.setTitle(R.string.str_notice)
				.setMessage(telUri.getSchemeSpecificPart())
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Intent i = new Intent(Intent.ACTION_CALL, telUri);
								root.getContext().startActivity(i);
							}
						})
				.setNegativeButton(android.R.string.cancel, null)
				.create()
				.show();
				go = true;
			}
			else if(url.startsWith("tel2:"))
			{
				String s="tel:"+url.substring(5, url.length());
				Intent i = new Intent(Intent.ACTION_DIAL,Uri.parse(s));
				root.getContext().startActivity(i);
				go = true;
			}
			else if(url.startsWith("geo:"))
			{
				Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
				root.getContext().startActivity(i);
				go = true;
			}
			else if (url.startsWith("appok:")){//appok:{appurl}
				String temp = url.substring(6);
				Common.PPCLUB_BRAND_URL = temp;
				Common.GOTO_SCEOND = true;
				Common.FIRST_ERROR = false;
				Intent i = new Intent(root.getContext() , MainService.class);
				root.getContext().startActivity(i);
				((Activity)root.getContext()).finish();
				go = true;
			}
			else if (url.startsWith("menu:")){//menu:{type}
				String temp = url.substring(5);
				Common.setNextView((Activity)root.getContext() , "menu" , temp);
				go =  true;
			}
			else if (url.startsWith("multi:")){//multi:{multiIdx}
				String temp = url.substring(6);
				Common.debug("[4] 리스트선택 : ");
				Common.setNextView((Activity)root.getContext() , "multi" , temp);
				go =  true;
			}
			else if (url.startsWith("apppoweroff:")){
				//앱파워 오프
				Common.closeActivity();
				go =  true;
			}
			else if (url.startsWith("restart:")){
				Common.closeActivity();
				Intent i = new Intent(root.getContext() , MainService.class);
				root.getContext().startActivity(i);
				go =  true;
			}
			else if (url.startsWith("home:")){
				Common.closeActivity();
				Intent intent = new Intent(root.getContext() , MainTitleAct.class);
				root.getContext().startActivity(intent);
				go =  true;
			}
			else{
				view.loadUrl(url);
				go =  super.shouldOverrideUrlLoading(view, url);
			}
			
			return go;
		}
		/**
		 * Each page start shows the spinner and enables built-in zoom controls.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
				view.getSettings().setSupportZoom(true);
				view.getSettings().setBuiltInZoomControls(true);
		}
		/**
		 * Dismisses the global progress dialog as well as this block's spinner.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Common.stopProgress();
			pb.setVisibility(View.GONE);
		}
	}
	
    /**
     * Exposed to page script as HybridApp; it resizes one web block to the height the page
     * reports.
     */
    private class AndroidBridge {
		WebView mainWeb;
		ContentsData.ViewWeb temp;
		AbsoluteLayout cl;
		ProgressBar pb;
		public AndroidBridge(WebView mainWeb , ContentsData.ViewWeb temp , AbsoluteLayout cl , ProgressBar pb){
			this.mainWeb = mainWeb;
			this.temp = temp;
			this.cl = cl;
			this.pb = pb;
		}
        //웹 페이지에서 전달한 높이로 웹뷰 크기 조정
        @android.webkit.JavascriptInterface
        public void setMessage(final String arg) {
        	// JavaScript interface calls arrive off the UI thread, so resizing is posted to the
        	// handler.
        	handler.post(new Runnable() {
        		public void run() {
        			temp.gallery_h = Integer.parseInt(arg)*1;
        			Log.i("SW","높이: "+temp.gallery_h+" / temp.more="+temp.more);
        			// With more 1 the block is height + 80 and the web view height + 10; otherwise
        			// the block is height + 10 and the web view the height itself, so "500" gives
        			// 580/510 or 510/500.
        			if(temp.more == 1){
        				cl.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, temp.gallery_h+80, cl.getLeft(), cl.getTop()));
        				temp.gallery_h+=10;
        			}else{
        				cl.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W, temp.gallery_h+10, cl.getLeft(), cl.getTop()));
        			}
        			mainWeb.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W-(margin_l+margin_r), temp.gallery_h, margin_l, margin_t));
        			if(temp.more==1){
        			}
        			pb.setVisibility(View.GONE);
        		}
        	});
        }
    }
}
