/*
 * Builds the bottom button bar from CustomData. The scroll view's background image is loaded
 * through NetworkImage2. Each button then gets an ImageView, loaded later by NetworkImage, and a
 * two-line label, both placed at absolute positions in BTN_ROOT. A tap goes through ViewClick,
 * which does nothing while the activity shows a popup. Otherwise it sets Common.ICON_ID and the
 * menu title, then calls Common.setNextView with that button's type and URL.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Main_Bottom_View {
	AbsoluteLayout root;
	
	MainTitleAct myActivity;
	LinearLayout BTM;
	ImageView more;
	ImageView backgroundImg;
	HorizontalScrollView scrollView;
	ImageView[] btn;
	TextView[] titles;
	Resources res;
	CustomData data;
	BitmapDrawable draw[];
	public Main_Bottom_View(MainTitleAct myActivity, CustomData data) {
		this.myActivity=myActivity;
		this.data=data;
		res=myActivity.getResources();
		scrollView=(HorizontalScrollView)myActivity.findViewById(R.id.BOTTOMBASE);
		scrollView.post(new NetworkImage2(myActivity, data.sec_btn_img_url, scrollView, Common.getVersion(myActivity,  1, data.sec_title_version), true));
		setBtn();
	}
	public void setBtn(){
		// Bar height in pixels, parsed from Common.title_info[2]. Every size below is derived from
		// it.
		int h=Integer.parseInt(Common.title_info[2]);
		int idx=data.sec_btn_btn_count;
		btn = new ImageView[idx];
		draw=new BitmapDrawable[idx];
		titles = new TextView[idx];
		root = (AbsoluteLayout) myActivity.findViewById(R.id.BTN_ROOT);
		// sizes are scaled against a 76px-high bottom bar
		int standard_size=44*h/76;
		int standard_size2=20*h/76;
		int standard_h=h*5/76;
		int standard_ss=h*54/76;
		int standard_ten=10*h/76;
		// Worked example with h=152: icon 88, gap 40, top inset 10, left inset 20, standard_ss
		// 108. The column pitch is 88+10+40=138, so button i sits at x=138*i+20, y=10. Its label
		// sits at x=138*i, y=98, 128 wide and 152-108=44 tall. Integer division truncates each
		// value.
		for(int i=0;i<idx;i++){
			btn[i] = new ImageView(myActivity);
			// Each image load is posted 10 ms later on the current thread's looper, with its own
			// makeImage bound to that button.
			new Handler().postDelayed(new makeImage(data.sec_btn_btns_img[i],btn[i]),10);
			btn[i].setOnClickListener(new ViewClick(i));
			btn[i].setLayoutParams(new LayoutParams(standard_size, standard_size, (standard_size+standard_h+standard_size2)*i+standard_ten, standard_h));
			root.addView(btn[i]);
			
			//텍스트
			titles[i]=new TextView(myActivity);
			titles[i].setText(data.sec_btn_btns_values[i][0]);
			// Row layout of sec_btn_btns_values is [0] label, [1] color, [2] next-view type, [3]
			// icon id. Color.parseColor throws IllegalArgumentException on a string it cannot
			// read.
			titles[i].setTextColor(Color.parseColor(data.sec_btn_btns_values[i][1]));
			titles[i].setLayoutParams(new LayoutParams(standard_size+standard_size2, h-standard_ss, (standard_size+standard_h+standard_size2)*i,standard_h+standard_size));
			titles[i].setGravity(Gravity.CENTER);
			titles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.CD.sec_ticker_size+6);
			titles[i].setLines(2);
			titles[i].setGravity(Gravity.CENTER);
			root.addView(titles[i]);
		}
	}
	class makeImage implements Runnable{
		String url;
		ImageView imv;
		public makeImage(String url, ImageView imv){
			this.url=url;
			this.imv=imv;
		}
		@Override
		public void run() {
			// The cache version comes from Common.CD.sec_title_version, not from the CustomData
			// passed to the constructor.
			new NetworkImage(myActivity, url, imv, Common.getVersion(myActivity,  1, Common.CD.sec_title_version), true).execute();
		}
	}
	class ViewClick implements View.OnClickListener{
		int idx=0;
		public ViewClick(int idx){
			this.idx=idx;
		}
		@Override
		public void onClick(View v) {
			// These values are read from Common.CD at tap time, using the index fixed when the
			// listener was built.
			if(!myActivity.isShowPopup()){
				Common.ICON_ID=Integer.parseInt(Common.CD.sec_btn_btns_values[idx][3]);
				Common.CD.menu_title=Common.CD.sec_btn_btns_values[idx][0];
				Common.setNextView(myActivity, Common.CD.sec_btn_btns_values[idx][2], Common.CD.sec_btn_btns_url[idx],idx);
			}
		}
		
	}
}
