/*
 * Shows one page of multi-page content inside a ViewFlipper and changes page on horizontal swipes
 * or calls to movePage and moveNewPage. Page position lives in static Common fields
 * (MULTI_CURPAGE, MULTI_TOTALPAGE, ISPAGELOAD, MULTI_VIEW_URL). setPage rebuilds the MultiView
 * held in mContent inside scrollBase each time the page changes. onCreate must run initData before
 * setPage, because setPage clears scrollBase and initData is what creates it. Lifecycle callbacks
 * pass through to mContent: pause resets media, resume restores it, back stops and destroys it,
 * and activity results are forwarded.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Timer;
import java.util.TimerTask;

public class actViewFlipper extends Activity {

	/**
	 * Container from detail_base that holds the flipper; startNet polls its measured size.
	 */
	AbsoluteLayout flipDown;
	AbsoluteLayout mainRoot;
	DownView downView;

	View xmlView;
	LayoutInflater layFactory;

	ScrollView sViewMain;
	AbsoluteLayout scrollBase;

	/**
	 * Stay 0 until startNet sees flipDown with a positive width.
	 */
	int screen_w, screen_h;

	/**
	 * Display size read in onCreate, with height reduced by 38; used to size both the flipper and
	 * the inflated page view.
	 */
	int width, height;

	int cur_group, curPage;

	int maxPage;
	actViewFlipper self;

	/**
	 * Nulls mContent after destroying it, so a second call does nothing.
	 */
	public void stopSound() {
		if (mContent != null) {
			mContent.onMediaStop();
			mContent.destory();
			mContent = null;
		}
	}

	public void mediaReset() {
		if (mContent != null) {
			mContent.mediaReset();
		}
	}

	public void restore() {
		if (mContent != null) {
			mContent.restore();
		}
	}
	
	/**
	 * Sizes Common.cData in every constructor, whatever maxPage is passed.
	 */
	static int MAX_PAGE_NUM = 1000;
	
	@Override
	protected void onResume() {
		restore();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mediaReset();
		super.onPause();
	}

	/**
	 * super.onBackPressed is not called, so leaving the screen goes through Common.popLastActivity
	 * after media and shared detail state are cleared.
	 */
	@Override
	public void onBackPressed() {
		stopSound();

		Common.DETAIL_VIEW_LOAD_OK = false;
		Common.cData = null;
		System.gc();

		Common.popLastActivity();
		Common.stopProgress();
	}

	/**
	 * Delegates with MAX_PAGE_NUM, so maxPage becomes 1000 and this debug line runs after the
	 * other constructor's line.
	 */
	public actViewFlipper() {
		this(MAX_PAGE_NUM);
		Common.debug("[00] : MAX_PAGE_NUM : " + MAX_PAGE_NUM);
	}
	
	public actViewFlipper(int maxPage) {
		this.maxPage = maxPage;
		// Each new instance replaces Common.cData with a fresh array of MAX_PAGE_NUM null entries,
		// dropping whatever an earlier instance stored there.
		Common.cData = new ContentsData[MAX_PAGE_NUM];
		Common.debug("[01] : MAX_PAGE_NUM : " + MAX_PAGE_NUM);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for onToastAsyncTask, which needs the activity as the toast context.
		self = this;
		Common.setDeviceInfo(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Common.addActivity(this);
			
		setContentView(R.layout.detail_base);

		width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();

		// For example, an 800-pixel-tall display gives a flipper 762 pixels tall.
		height -= 38;

		layFactory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		flipDown = (AbsoluteLayout) findViewById(R.id.flipBase);
		m_viewFlipper = new ViewFlipper(this);
		m_viewFlipper.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, 0, 0));
		flipDown.addView(m_viewFlipper);

		// initData adds the page view and scrollBase that setPage fills, so it must come first.
		initData();
		setPage(0);

		// startNet runs on the timer's background thread after a 1 ms delay.
		Timer tm = new Timer();
		tm.schedule(new startNet(), 1);
	}

	/**
	 * Scales a value from a 480-wide reference to curWidth, multiplying before dividing so
	 * truncation happens only once: value 100 at width 720 gives 150, and at width 320 gives 66.
	 */
	public int getInt(int value, int curWidth) {
		return curWidth * value / 480;
	}

	/**
	 * Created when the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	Handler handler = new Handler();

	class startNet extends TimerTask {

		@Override
		public void run() {

			// wait until the flip base has been laid out
			while (screen_w <= 0) {
				try {
					Thread.sleep(30);
					screen_w = flipDown.getWidth();
					screen_h = flipDown.getHeight();
				} catch (Exception ex) {
				}
			}

			// The posted runnable is empty, so nothing happens on the UI thread after the size is
			// known.
			handler.post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * The flipper receives only this one view, so showNext and showPrevious animate back to the
	 * same view whose contents setPage has just replaced.
	 */
	public void initData() {
		cur_group = 0;

		xmlView = layFactory.inflate(R.layout.detail_scroll, null);
		xmlView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

		mainRoot = (AbsoluteLayout) xmlView.findViewById(R.id.CSL);

		sViewMain = (ScrollView) xmlView.findViewById(R.id.contentScroll);
		sViewMain.requestDisallowInterceptTouchEvent(false);
		scrollBase = (AbsoluteLayout) sViewMain
				.findViewById(R.id.linearLayout1);
		scrollBase.setOnTouchListener(MyTouchListener);

		m_viewFlipper.addView(xmlView);
	}

	/**
	 * Reads the page from Common.MULTI_CURPAGE. While mContent.getCheck() is true, it shows a
	 * toast and leaves everything unchanged.
	 */
	public void setPage(int id) {
		if (mContent != null && mContent.getCheck()) {
			(new onToastAsyncTask("재생 준비중에는 페이지 이동을 할 수 없습니다.")).execute();
		} else {
			// The swipe listener ignores all touches while this flag is true.
			Common.ISPAGELOAD = true;
			stopSound();
			scrollBase.removeAllViews();

			if (mContent != null) {
				mContent.destory();
				mContent = null;
			}

			System.gc();

			Common.debug("DIR : [" + DIR.length() + "]");
			// Only for a directional move: the query string is cut from the URL, so "a/b?x=1"
			// becomes "a/b". Because the test is > 0, a '?' at position 0 is left in place.
			if (!DIR.equals("")) {
				if (Common.MULTI_VIEW_URL.indexOf("?") > 0) {
					Common.MULTI_VIEW_URL = Common.MULTI_VIEW_URL.substring(0, Common.MULTI_VIEW_URL.indexOf("?"));
				} 
				
				Common.debug("Common.MULTI_VIEW_URL : " + Common.MULTI_VIEW_URL);
			}
			Common.debug("[3] Common.MULTI_CURPAGE : " + Common.MULTI_CURPAGE);
			mContent = new MultiView(scrollBase, Common.MULTI_VIEW_URL, Common.MULTI_CURPAGE, DIR, this);
		}
	}

	/**
	 * doInBackground only calls publishProgress, so the toast is made on the UI thread in
	 * onProgressUpdate.
	 */
	class onToastAsyncTask extends AsyncTask<Void, Void, Void> {

		String msg;

		public onToastAsyncTask(String msg) {
			this.msg = msg;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			publishProgress();
			return null;

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Toast.makeText(self, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Calls the empty onCancelled, so finishing has no further effect.
			onCancelled();
		}

		@Override
		protected void onCancelled() {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (mContent != null) {
			mContent.onActivityResult(requestCode, resultCode, intent);
		}
	}

	// 이동시 액션리스너
	private int m_nPreTouchPosX = 0;

	/**
	 * Compares the X of ACTION_UP with ACTION_DOWN: a smaller X moves to the next page, a larger X
	 * to the previous page, and equal X does nothing. It always returns true, so scrollBase
	 * consumes every touch.
	 */
	View.OnTouchListener MyTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (!Common.ISPAGELOAD) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					m_nPreTouchPosX = (int) event.getX();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int i = (int) event.getX();
					if (i < m_nPreTouchPosX && !Common.ISPAGELOAD) { // 다음페이지
						// At the last page it shows the end-of-list toast. Past the last page it
						// opens a dialog whose positive button does nothing and whose negative
						// button runs gc.
						if (Common.MULTI_CURPAGE < Common.MULTI_TOTALPAGE) {
							// DIR is set before the getCheck test, so it stays "r" even when the
							// move is refused.
							DIR = "r";
							if (mContent != null && mContent.getCheck()) {
								(new onToastAsyncTask("재생 준비중에는 페이지 이동을 할 수 없습니다.")).execute();
								return true;
							}

							// The increment must come before setPage, which reads
							// Common.MULTI_CURPAGE; the slide animation then runs over the rebuilt
							// page.
							Common.MULTI_CURPAGE++;
							setPage(Common.MULTI_CURPAGE);
							MoveNextView();
						} else {
							if (Common.MULTI_CURPAGE == Common.MULTI_TOTALPAGE) {
								Toast.makeText(actViewFlipper.this,
										getString(R.string.str_list_end), 3)
										.show();
							} else {

								new AlertDialog.Builder(actViewFlipper.this)
										.setTitle(R.string.str_notice)
										.setMessage("다음 그룹을 불러오시겠습니까?")
										.setPositiveButton("예",new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													}
												})
										.setNegativeButton("아니오",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														System.gc();
													}
												}).show();

							}
						}
					} else if (i > m_nPreTouchPosX && !Common.ISPAGELOAD) { // 이전페이지
						// Pages start at 1, so moving back needs page 2 or higher. Page 1 shows a
						// toast, and a value below 1 opens the dialog.
						if (Common.MULTI_CURPAGE > 1) {
							DIR = "l";
							if (mContent != null && mContent.getCheck()) {
								(new onToastAsyncTask("재생 준비중에는 페이지 이동을 할 수 없습니다.")).execute();
								return true;
							}

							Common.MULTI_CURPAGE--;
							setPage(Common.MULTI_CURPAGE);
							MovewPreviousView();
						} else {
							if (Common.MULTI_CURPAGE == 1) {
								Toast.makeText(actViewFlipper.this, "목록의 처음입니다.", 3).show();
							} else {
								new AlertDialog.Builder(actViewFlipper.this)
										.setTitle(R.string.str_notice)
										.setMessage("이전 그룹을 불러오시겠습니까?")
										.setPositiveButton("예",new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													}
												})
										.setNegativeButton("아니오",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														System.gc();
													}
												}).show();
							}
						}
					}

					m_nPreTouchPosX = i;
				}
			}
			return true;
		}
	};

	public ViewFlipper m_viewFlipper;

	// 화면 애니메이션 - 시작
	private void MoveNextView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.appear_from_right));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.disappear_to_left));
		m_viewFlipper.showNext();
	}

	private void MovewPreviousView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.appear_from_left));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.disappear_to_right));
		m_viewFlipper.showPrevious();
	}

	// 화면 애니메이션 - 끝

	// new page
	public void moveNewPage(int flag) {
		if (flag == 1) {
			DIR = "r";
		} else {
			DIR = "l";
		}
		DIR = "";

		if (mContent != null && mContent.getCheck()) {
			(new onToastAsyncTask("재생 준비중에는 페이지 이동을 할 수 없습니다.")).execute();
			return;
		}

		setPage(Common.MULTI_CURPAGE);
	}

	// move page
	public void movePage(int flag) {
		if (flag == 0) { // forward
			if (Common.MULTI_CURPAGE < Common.MULTI_TOTALPAGE) {
				DIR = "r";
				if (mContent != null && mContent.getCheck()) {
					(new onToastAsyncTask("재생 준비중에는 페이지 이동을 할 수 없습니다.")).execute();
					return;
				}

				Common.MULTI_CURPAGE++;
				setPage(Common.MULTI_CURPAGE);
				MoveNextView();		
			} else {
				if (Common.MULTI_CURPAGE == Common.MULTI_TOTALPAGE) {
					Toast.makeText(this,
							getString(R.string.str_list_end), 3).show();
				} else {
					new AlertDialog.Builder(actViewFlipper.this)
					   .setTitle(R.string.str_notice).setMessage("다음 그룹을 불러오시겠습니까?")
					   .setPositiveButton("예", new DialogInterface.OnClickListener() {
								 @Override
								 public void onClick(DialogInterface dialog, int whichButton) {}})
					   .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
								 @Override
								 public void onClick(DialogInterface dialog, int whichButton) {
									System.gc();
								 }}).show();
				}
			}
		} else if (flag == 1) { // backward
			if (Common.MULTI_CURPAGE > 1) {
				DIR = "l";
				if (mContent != null && mContent.getCheck()) {
					(new onToastAsyncTask("재생 준비중에는 페이지 이동을 할 수 없습니다.")).execute();
					return;
				}

				Common.MULTI_CURPAGE--;
				setPage(Common.MULTI_CURPAGE);
				MovewPreviousView();
			} else {
				if (Common.MULTI_CURPAGE == 1) {
					Toast.makeText(this, "목록의 처음입니다.", 3).show();
				} else {
					new AlertDialog.Builder(actViewFlipper.this)
							.setTitle(R.string.str_notice)
							.setMessage("이전 그룹을 불러오시겠습니까?")
							.setPositiveButton("예",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {}})
							.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											System.gc();
										}}).show();
				}
			}
		}
	}

	/**
	 * Draws a black background, a light grey rounded border inset 10 pixels, and a centred "<<<
	 * current/total   >>>" counter built from Common.
	 */
	class DownView extends View {

		Context context;
		RectF rectF;
		Rect myViewArea;
		Canvas canvas;

		Paint paint;

		public DownView(Context con) {
			super(con);
			context = con;
			paint = new Paint();
			getRect();
		}

		@Override
		public void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffdadada);

			if (rectF == null) {
				// Computed from the size at the first draw only; later size changes keep the old
				// border.
				rectF = new RectF(10, 10, getWidth() - 10, getHeight() - 10);
			}
			canvas.drawRoundRect(rectF, 8, 8, paint);

			// Text size follows the view height: a 60-pixel-tall view gives 30-pixel text with its
			// baseline at y = 40.
			paint.setTextSize(getHeight() - 30);
			paint.setTextAlign(Paint.Align.CENTER);

			canvas.drawText("<<<   " + Common.MULTI_CURPAGE + "/" + Common.MULTI_TOTALPAGE + "   >>>", getWidth() / 2, getHeight() / 2 + 10, paint);
		}

		private Rect getRect() {
			if (myViewArea == null) {
				myViewArea = new Rect(0, 0, getWidth(), getHeight());
			}
			return myViewArea;
		}
	}

	/**
	 * The current MultiView; it is null between teardown and rebuild and after back is pressed.
	 */
	MultiView mContent;
	
	/**
	 * Set to "r" for forward, "l" for back and "" for none; passed to MultiView and used by
	 * setPage to decide URL stripping.
	 */
	String DIR = "";

}
