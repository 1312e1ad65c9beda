/*
 * Shows one board post. The post fields come from intent extras. A view is reported to a server
 * script, with device values attached. A header image is loaded from a local file when one exists,
 * otherwise from its URL. The post body is rendered as HTML. As the scroll view moves, onScroll
 * fades the toolbar, blends the status bar tint and shifts the header at half speed. The body text
 * size is kept in default shared preferences, and the font menu items change it between 16 and 36.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alexvasilkov.android.commons.texts.SpannableBuilder;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollable;
import com.manuelpeinado.fadingactionbar.view.OnScrollChangedCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class fadinglist_dark extends ActionBarActivity implements OnScrollChangedCallback {

	/**
	 * Captured once from the toolbar in onCreate; updateActionBarTransparency sets its alpha from
	 * the scroll ratio.
	 */
	private Drawable mActionBarBackgroundDrawable;
	private Toolbar mToolbar;
	private SystemBarTintManager mStatusBarManager;
	private int mInitialStatusBarColor;
	private int mFinalStatusBarColor;
	private View mHeader;
	/**
	 * Half-scaled scroll applied at the previous onScroll, so each call moves the header only by
	 * the difference.
	 */
	private int mLastDampedScroll;
	ImageView vimg;

	HtmlTextView TitleView;
	HtmlTextView Contentview;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener imageListener;
	private String path;
	/**
	 * Body text size in sp; stays 17 when the preference is missing or not a number.
	 */
	private  int fontsize=17;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel; the default picture replaces both failed loads and
		// empty URIs.
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnFail(R.drawable.list_pic_default)
		.showImageForEmptyUri(R.drawable.list_pic_default)
		.build();
		imageListener = new ImageDisplayListener();
		setContentView(R.layout.activity_fadinglist_dark);

		TitleView = (HtmlTextView) findViewById(R.id.details_title);
		Contentview = (HtmlTextView) findViewById(R.id.fcontent);

		vimg=(ImageView) findViewById(R.id.header);

		String url= getIntent().getExtras().getString("imgurl");
		String title= getIntent().getExtras().getString("title");
		String wr_name= getIntent().getExtras().getString("wr_name");
		getIntent().getExtras().getString("mb_id");
		String wr_hit= getIntent().getExtras().getString("wr_hit");
		String wr_id= getIntent().getExtras().getString("wr_id");
		String datetime= getIntent().getExtras().getString("datetime");
		getIntent().getExtras().getString("nation");
		String bo_table= getIntent().getExtras().getString("bo_table");

		// Builds a query from device info entries 15 to 18, the language, the post id and the
		// board table, and sends it to the read-count script.
		Common.getInstance();
		StringBuffer sb = new StringBuffer();
		sb.append("mcc=")
		.append(Common.devicePhonyInfp[17])
		.append("&mnc=")
		.append(Common.devicePhonyInfp[18])
		.append("&lang=")
		.append(Common.LANGUAGE_SET)
		.append("&wr_id=")
		.append(wr_id)
		.append("&device=")
		.append(Common.devicePhonyInfp[15])
		.append("&bo_table=")
		.append(bo_table)
		.append("&uuid=")
		.append(Common.devicePhonyInfp[16]);

		Common.getHttpQueryResult("http://www.board.example/apps/readcount.php",sb);

		// A null URL is turned into an empty one, so the length check below hides the header
		// instead of loading.
		if(url == null) url="";

		if (url.length() >0) {
			// Keeps the text after the last slash, e.g. ".../img/a.jpg" gives "a.jpg"; with no
			// slash, lastIndexOf gives -1 and the whole URL is kept.
			String filename = url.substring(url.lastIndexOf('/') + 1);
			path = Environment.getDataDirectory().getAbsolutePath();
			path = path + "/data/"+getApplicationContext().getString(R.string.app_pakage)+ "/files/" + filename;

			if(!new File(path).exists()) {
				imageLoader.displayImage(url, vimg, options, imageListener);
			}else {
				String imageUri ="file://"+ path;
				imageLoader.displayImage(imageUri, vimg, options, imageListener);
			}
		}else{
			// The header takes no space.
			vimg.setVisibility(View.GONE);
		}

		String content= getIntent().getExtras().getString("content");

		TitleView.setHtmlFromString(title, new HtmlTextView.RemoteImageGetter());
		if(content == null) content="";
		
		SpannableBuilder builder;
		builder = new SpannableBuilder(this);
		// Board B42 shows only the bold content. Other boards put bold Name, Date and Hit labels
		// and their values before the content. The values are separated by br tags, which
		// setHtmlFromString reads as line breaks.
		if(bo_table.equals("B42")){
			builder.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(content);
		}else{
			builder.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append("Name").append(": ")
		    .clearStyle().append(wr_name).append("<br>")
		    .createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append("Date").append(": ")
		    .clearStyle().append(datetime).append("<Br>")
		    .createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append("Hit").append(": ")
		    .clearStyle().append(wr_hit).append("<br><br>")
		    .clearStyle().append(content);
		}
		
		// With empty content the body view is left untouched, so the name, date and hit lines are
		// not shown either.
		if (content.length() > 0) {
			Contentview.setHtmlFromString(builder.build().toString(), new HtmlTextView.RemoteImageGetter());
		}

		mToolbar = (Toolbar) findViewById(R.id.toolbar);

		mActionBarBackgroundDrawable = mToolbar.getBackground();
		mStatusBarManager = new SystemBarTintManager(this);
		mStatusBarManager.setStatusBarTintEnabled(true);
		// Tint is black with the page at the top and reaches the dark primary color once the
		// header has scrolled under the toolbar.
		mInitialStatusBarColor = Color.BLACK;
		mFinalStatusBarColor = getResources().getColor(R.color.primary_color_dark);

		mHeader = findViewById(R.id.header);
		String subtitle= getIntent().getExtras().getString("title");
		getSupportActionBar().setTitle(subtitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ObservableScrollable scrollView = (ObservableScrollable) findViewById(R.id.scrollview);
		scrollView.setOnScrollChangedCallback(this);

		// Applies the unscrolled state at start: toolbar alpha 0, black tint and no header offset.
		onScroll(-1, 0);

		
		// When the key is missing, parseInt(null) throws NumberFormatException, which is caught
		// here, so fontsize keeps 17.
		try {
			getFontSize() ;
		}
		
		catch(Exception e) {
			e.printStackTrace();
		}
		Contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
	}


	/**
	 * Parses the stored string into the fontsize field and returns the raw string.
	 */
	private String getFontSize() throws Exception {
		
		String fontsize_value;
		
		fontsize_value = PreferenceManager.getDefaultSharedPreferences(this ).getString("fontsize", null );
		
		fontsize = Integer.parseInt(fontsize_value);
		
		Log.v("font", "fontsize : " + fontsize);
		
		return fontsize_value;

	} 
	
	/**
	 * Stores the current field as a string under the same key; commit writes it synchronously.
	 */
	private String setFontSize() throws Exception {
		
		String fontsize_value= null ;
		
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences (this);
		SharedPreferences.Editor editor = sp.edit();
		 
		fontsize_value = String.valueOf(fontsize);
		
		editor.putString("fontsize", fontsize_value);
		editor.commit();
		
		return fontsize_value;

	} 


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			return true;

		case R.id.increase_font:
			
			// Size moves by one per tap, so the equality checks against 36 and 16 stop it at those
			// bounds.
			if(fontsize == 36){
				Toast.makeText(this, "max size", Toast.LENGTH_SHORT).show();
			}
			else{
			fontsize++;
			try {
				setFontSize() ;
			}
			
			catch(Exception e) {
				e.printStackTrace();
			}
			Contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
			}
			return true;
			
		case R.id.decrease_font:
			
			if(fontsize == 16){
				Toast.makeText(this, "min size", Toast.LENGTH_SHORT).show();
			}
			else{
			fontsize--;
			try {
				setFontSize() ;
			}
			
			catch(Exception e) {
				e.printStackTrace();
			}
			Contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
			}
			return true;


		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_fadinglist_font, menu);
		return true;
	}
	
	@Override
	public void onScroll(int l, int scrollPosition) {
		// The fade range is the header height less the toolbar height, and the ratio is the
		// clamped scroll divided by that range. For example, header 600 and toolbar 150 give 450,
		// so a scroll of 225 gives ratio 0.5. A range of zero or less keeps the ratio at 0.
		int headerHeight = mHeader.getHeight() - mToolbar.getHeight();
		float ratio = 0;
		if (scrollPosition > 0 && headerHeight > 0) {
			ratio = (float) Math.min(Math.max(scrollPosition, 0), headerHeight) / headerHeight;
		}
		updateActionBarTransparency(ratio);
		updateStatusBarColor(ratio);
		updateParallaxEffect(scrollPosition);
	}

	private void updateActionBarTransparency(float scrollRatio) {
		// Ratio 0.5 gives (int)127.5 = 127.
		int newAlpha = (int) (scrollRatio * 255);
		mActionBarBackgroundDrawable.setAlpha(newAlpha);
		mToolbar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_back_trans));  //for transparance
	}

	private void updateStatusBarColor(float scrollRatio) {
		// Passing 1 - ratio weights the initial color by 1 - ratio and the final color by ratio,
		// per channel.
		int r = interpolate(Color.red(mInitialStatusBarColor), Color.red(mFinalStatusBarColor), 1 - scrollRatio);
		int g = interpolate(Color.green(mInitialStatusBarColor), Color.green(mFinalStatusBarColor), 1 - scrollRatio);
		int b = interpolate(Color.blue(mInitialStatusBarColor), Color.blue(mFinalStatusBarColor), 1 - scrollRatio);
		mStatusBarManager.setTintColor(Color.rgb(r, g, b));
	}

	private void updateParallaxEffect(int scrollPosition) {
		float damping = 0.5f;
		// Scroll going from 100 to 140 gives damped values 50 and 70, so offset is -20 and the
		// header is moved down by 20 px.
		int dampedScroll = (int) (scrollPosition * damping);
		int offset = mLastDampedScroll - dampedScroll;
		mHeader.offsetTopAndBottom(-offset);

		mLastDampedScroll = dampedScroll;
	}

	/**
	 * Linear blend truncated to int, e.g. from 0, to 200, param 0.25 gives 150.
	 */
	private int interpolate(int from, int to, float param) {
		return (int) (from * param + to * (1 - param));
	}

	/**
	 * All four callbacks are empty, so image loading needs no reaction here.
	 */
	private class ImageDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}

	/**
	 * Returns a drawable bounded to its intrinsic size for one fixed file name, and null for every
	 * other source.
	 */
	private class ImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			int id = R.drawable.ny;
			Drawable drawable = null;

			if (source.equals("hughjackman.jpg")) {
				id = R.drawable.ny;
				drawable = getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );

			}

			return drawable;
		}
	}
}
