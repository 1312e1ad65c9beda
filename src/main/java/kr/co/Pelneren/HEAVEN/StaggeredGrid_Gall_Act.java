/*
 * Fills a staggered grid page by page and passes the "bbstype" extra on to its adapter. get_data
 * either reads the cached TR_LIST.dat or posts the current page number through Volley; both paths
 * store the text in get_data_response and send message 0 to mHandler. That message parses the
 * text, appends a successful non-empty page to mItemList and advances page, then missing images
 * are downloaded and a new adapter over the whole list is set. A tapped item comes back as message
 * 1 and opens fadinglist, while the grid's load-more callback repeats get_data.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import data.App_Url;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import staggeredgrid.STGLISTVAdapter;
import staggeredgrid.StaggeredGridView;
import staggeredgrid.StaggeredGrid_Item;
import staggeredgrid.StaggeredGrid_Main_Data;

import util.Json_Parser;
import util.ResizingImageView;

public class StaggeredGrid_Gall_Act extends Activity{

	/**
	 * Next page to request. It advances only after a page parses with code "000" and a nonzero
	 * COUNT, so an empty or failed page is requested again on the next load-more.
	 */
	private int page=0;
	private Json_Parser j_parser;

	private Handler mHandler;
	StaggeredGridView stgv;
	ArrayList<StaggeredGrid_Item> mItemList;
	STGLISTVAdapter mAdapter;

	FrameLayout staggered_grid_main_framelayout;
	LinearLayout staggered_grid_main_linearlayout;
	RelativeLayout main_title_layout;
	ImageView main_title_pushbox,main_title_search,main_title_menu;
	TextView main_title_text;
	ImageButton title_back_button,title_exit_button;

	private static final boolean isBackgroundWholeImage = true;
	private ResizingImageView banner_view_imageview;

	private WebView webwindow;

	StaggeredGrid_Gall_Act self;

	ProgressDialog progressDialog;

	/**
	 * Cache file in app-private storage; get_data reads it instead of the network when
	 * Common.getVersion returns 1 and the file exists.
	 */
	static String LIST_DATA2 = "TR_LIST.dat";
	String packageName;
	List<PackageInfo> appinfo;
	
	//스태거 그리드 메뉴 서버에서 받아오는 부분
	public static RequestQueue mRequestQueue;
	/**
	 * Latest response text, written by the cache path or the Volley listener and read by
	 * get_data_AsyncTask; one field serves every page, so a newer response replaces it.
	 */
	private String get_data_response;
	private Response.ErrorListener errorListener;
	private Response.Listener<String> get_data_successListener;


	String bbstype,subtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staggered_grid_list);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);

		j_parser=new Json_Parser();
		// getExtras() returns null for an intent without extras, which would make this line throw.
		bbstype=getIntent().getExtras().getString("bbstype");

		mRequestQueue = Volley.newRequestQueue(this);
		// Created on the main thread, so handleMessage runs there even when the background thread
		// or Volley sends to it.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				if(msg.what == 0){
					new get_data_AsyncTask().execute();
				}
				else if(msg.what == 1)
				{
					StaggeredGrid_Main_Data md = (StaggeredGrid_Main_Data)msg.obj;

					String id = md.getMENU_ID();
					String title = md.getTITLE();
					String content = md.getCONTENT();
					String imgurl = md.getURLS();

					Intent intent = new Intent(StaggeredGrid_Gall_Act.this, fadinglist.class);
					// Concatenating with "" passes a null field on as the text "null" rather than
					// as null.
					intent.putExtra("title", ""+title);
					intent.putExtra("content", ""+content);
					intent.putExtra("imgurl",""+imgurl);
					StaggeredGrid_Gall_Act.this.startActivity(intent);

						
				}
			};
		};


		// init must run before the fetch starts, because parsing appends to mItemList, which init
		// creates, and setupVolley must set the listeners before get_data can queue a request.
		init();
		btinit();
		setupVolley();

		progressDialog.show();
		// The cache path does file I/O, so the first load runs on a plain thread; on the network
		// path it only enqueues the request.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					get_data();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();


		 // A Common.token_msg longer than two characters opens the push box screen on top of the
		 // grid as soon as it is created.
		 if(Common.token_msg.length()>2){
			 Intent i=new Intent(StaggeredGrid_Gall_Act.this, PushBox_Act.class);
			startActivity(i);
		 }
	}

	private void init(){
		staggered_grid_main_framelayout=(FrameLayout)findViewById(R.id.staggered_grid_main_framelayout);
		staggered_grid_main_linearlayout=(LinearLayout)findViewById(R.id.staggered_grid_main_linearlayout);
		main_title_layout=(RelativeLayout)findViewById(R.id.main_title_layout);
		main_title_text=(TextView)findViewById(R.id.main_title_text);
		//타이틀을 설정하는 부분이다.
		subtitle=getIntent().getExtras().getString("title");
		main_title_text.setText(subtitle);
		title_back_button=(ImageButton)findViewById(R.id.title_back_button);
		title_exit_button=(ImageButton)findViewById(R.id.title_exit_button);
 
		title_back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaggeredGrid_Gall_Act.this.onBackPressed();
			}
		});
		title_exit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaggeredGrid_Gall_Act.this.onBackPressed();
			}
		});
		
		staggered_grid_main_framelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		staggered_grid_main_linearlayout.setBackgroundColor(Color.parseColor("#d3d6db"));
		main_title_layout.setBackgroundColor(Color.parseColor("#3b5998"));

		stgv = (StaggeredGridView) findViewById(R.id.stgv);
		int margin = getResources().getDimensionPixelSize(R.dimen.stgv_margin);
		stgv.setItemMargin(margin); // set the GridView margin
		stgv.setPadding(margin, 0, margin, 0); // have the margin on the GridView sides

		stgv.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
			//스태거 그리드뷰 형태를 로딩하는 부분
			@Override
			public void onLoadmore() {

				// Each load-more fetches the current page value, which has already moved forward
				// if the previous page held items.
				new LoadDataTask().execute();
			}
		});

		mItemList = new ArrayList<StaggeredGrid_Item>();
	}
	private void btinit(){

	}

	private void setupVolley(){
		errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				progressDialog.dismiss();

				Toast.makeText(StaggeredGrid_Gall_Act.this, "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
			}
		};
		get_data_successListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				get_data_response = data;
				mHandler.sendEmptyMessage(0);
			}
		};
	}


	private void get_data() throws IOException{

		if(Common.getVersion(this,1,Common.CD.sec_title_version)==1&&Common.isFileExist(LIST_DATA2)){

			FileInputStream fis = openFileInput(LIST_DATA2);
			byte[] data1 = new byte[fis.available()];
			fis.read(data1);
			fis.close();
			String resSrc = new String(data1,0,data1.length);
			get_data_response = resSrc;
			mHandler.sendEmptyMessage(0);

		}else{
			mRequestQueue.add(new StringRequest(com.android.volley.Request.Method.POST,App_Url.staggeredgrid_list_url
					,get_data_successListener,errorListener){
				@Override
				protected Map<String,String> getParams()throws AuthFailureError{
					Map<String,String> params = Common.getInstance().getParams();
					params.put("page", String.valueOf(page));

					return params;

				}


			});
		}
	}

	static String checkSumStr(String s) { return    (s == null)?"":s;}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	private class LoadDataTask extends AsyncTask<Void,Void,Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			if(!isCancelled()){
				// The dialog may only be touched on the main thread, so the show is posted there;
				// the isShowing check avoids showing a dialog that is already visible.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(progressDialog!=null){
							if(!progressDialog.isShowing())
							{
								progressDialog.show();
							}

						}
					}
				});

				try{
					// Runs on the task's worker thread; a network request is only queued, so the
					// task ends before the data arrives.
					get_data();
				}catch (IOException e){
					e.printStackTrace();
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
		}
		@Override
		protected void onCancelled(){

		}
	}

	private class get_data_AsyncTask extends AsyncTask<Void, Void, Void> {
		String code = "";
		ArrayList<StaggeredGrid_Item> pageItems;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Parses this page; onPostExecute appends it to mItemList.
			pageItems = j_parser.get_staggeredgrid_menu_data_parser(get_data_response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The first parsed item carries the status: CODE "000" means success, and COUNT "0"
			// means an empty page. Every branch except a successful non-empty page dismisses the
			// dialog here; that one leaves it to CheckSaveImagesAsyncTask.
			if(pageItems.size()>0){
				code = pageItems.get(0).getCODE();

				if(code.equals("000")){
					if(!pageItems.get(0).getCOUNT().equals("0")){
						page=page+1;
						mItemList.addAll(pageItems);
						new CheckSaveImagesAsyncTask().execute();
			
					}else{
						progressDialog.dismiss();
					}
				}else{
					progressDialog.dismiss();
					Toast.makeText(StaggeredGrid_Gall_Act.this, pageItems.get(0).getMESSAGE(), Toast.LENGTH_LONG).show();
				}
			}else{
				progressDialog.dismiss();
			}
		}
	}

	private class CheckSaveImagesAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute(){}

		@Override
		protected Void doInBackground(Void... params) {

			// Walks the whole accumulated list, not just the new page, but downloads only files
			// not already on disk.
			for(int i=0; i<mItemList.size(); i++){
				String url = mItemList.get(i).getURL();

				if(url.contains("http:")){
					int idx = url.lastIndexOf('/');
					String localImage = url.substring(idx+1);
					File file;                                                            
					String path = Environment.getDataDirectory().getAbsolutePath();       
					// This matches the directory that openFileOutput writes to only when the
					// app_pakage string equals the package name.
					path = path + "/data/"+getApplicationContext().getString(R.string.app_pakage)+"/files/"+localImage;
					file = new File(path);                                                    
					boolean exists = file.exists();  
					if(!exists){

						sdsaveImage(url,localImage);
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A new adapter over the full list replaces the old one after each page; it gets
			// mHandler so that taps come back as message 1.
			mAdapter = new STGLISTVAdapter(StaggeredGrid_Gall_Act.this,getApplication(), mItemList,mHandler,bbstype);
			stgv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}
	}

	private void sdsaveImage(String myurl,String FileName){
		HttpURLConnection con = null;
		DataInputStream dis = null;
		FileOutputStream fos = null;
		try{
			URL imageurl = new URL(myurl);
			con = (HttpURLConnection)imageurl.openConnection();

			// Copies the response in 8192-byte chunks; MODE_PRIVATE replaces any existing file
			// with that name.
			byte[] raster = new byte[8192];
			dis = new DataInputStream(con.getInputStream() );
			fos = openFileOutput(FileName, Context.MODE_PRIVATE);
			int read;
			while((read = dis.read(raster)) != -1){
				fos.write(raster, 0, read);
			}
			dis.close();
			fos.close();
			con.disconnect();
		}catch(Exception e){
			e.printStackTrace();
			// A failed copy leaves no partial file, so the image is downloaded again next time
			try{
				if(dis!=null) dis.close();
				if(fos!=null) fos.close();
			}catch(Exception ignored){
			}
			if(con!=null) con.disconnect();
			deleteFile(FileName);
		}
	}


	/**
	 * Loading the URL itself and returning true keeps every link inside the same WebView instead
	 * of handing it to another app.
	 */
	private class WebViewClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
