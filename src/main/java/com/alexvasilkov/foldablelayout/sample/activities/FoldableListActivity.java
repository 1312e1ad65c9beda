/*
 * Loads a board's post list from the server into a foldable list and offers ways to share the
 * current post. onCreate builds the listeners and adapter, shows a loading dialog and posts the
 * request. The success listener stores the raw response in a field and messages a handler, which
 * starts a background task. That task parses the rows, appends them to the adapter's list on the
 * UI thread and saves any missing images to private storage. The menu handlers build a share link
 * from the same intent extras and pass it to an app chooser, a browser or a dedicated share
 * screen.
 */
package com.alexvasilkov.foldablelayout.sample.activities;

import adapter.Folderable__ListAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import com.alexvasilkov.android.commons.utils.Views;
import com.alexvasilkov.foldablelayout.FoldableListLayout;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import data.App_Url;
import data.Folderable_List_data;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.Pelneren.HEAVEN.Common;
import kr.co.Pelneren.HEAVEN.Facebook_Share_Act;
import kr.co.Pelneren.HEAVEN.R;

import util.Json_Parser;

public class FoldableListActivity extends BaseActivity{

    String subtitle;
    String bo_table;
    String detailtype;
    String menu_id;
    /**
     * Adds a page parameter to the request only when above zero; onCreate resets it to 0, so the
     * first request never sends a page.
     */
    private int pagination = 0;

    ArrayList<Folderable_List_data> mItemList;
    Folderable__ListAdapter mAdapter;
	private Json_Parser j_parser;
	private Handler mHandler;
	/**
	 * Static, so each onCreate replaces the queue that every instance of this screen shares.
	 */
	public static RequestQueue mRequestQueue;
	FoldableListLayout foldableListLayout;
	private Response.Listener<String> get_list_successListener;
    private Response.ErrorListener get_list_errorListener;
    
    private ProgressDialog progressDialog;
    View snsbar;

	List<PackageInfo> appinfo;
	String packageName;
	private ShareActionProvider miShareAction;
    private String share_link;
    private String share_text;
    private String share_img;
    private boolean is_share;
    /**
     * Written by the success listener just before it sends message 0, and read by the parse task's
     * doInBackground, so it always holds the latest response body.
     */
    String get_list_response;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		int id = menu.getItemId();
		Common.getInstance();
		// The link is rebuilt on every menu selection from the intent's bo_table and menu_id plus
		// the member number held by Common, so each share option sends the same post address.
		share_link =  "http://www.board-host.example/plugin/mobile/board.php?bo_table="+ bo_table + "&wr_id=" + menu_id +"&mcode=" + Common.MB_NO;
		share_text = subtitle;
        share_img = "";
		
		if(id == R.id.action_facebook){
			// If the app is present, this dialog stays up while the share screen runs; onResume
			// dismisses it when the user comes back.
			progressDialog.show();
			packageName = "com.facebook.katana";
			boolean is_app_pkg = false;
			
			appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
			// The loop never breaks, so every installed package is checked; the flag ends true if
			// any package name matches.
			for (int i = 0; i < appinfo.size(); i++) {
				PackageInfo pi = appinfo.get(i);
				String appname = pi.packageName;
				if(packageName.equals(appname)){
					is_app_pkg = true;
				}
			}
			if(is_app_pkg){
				Intent intent = new Intent(this, Facebook_Share_Act.class);
				intent.putExtra("MESSAGE", share_text);
		    	intent.putExtra("LINK", share_link);
				startActivity(intent);
				
			}else{
				Toast.makeText(this, getApplication().getString(R.string.install_facebook), Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
			}
		}
		else if(id == R.id.action_line){
			// Opens a server page in the browser with the post, the member number and the current
			// language; the next option builds the identical address.
			String sns_url =  "http://www.board-host.example/sns/kakao.php?bo_table="+ bo_table + "&wr_id=" + menu_id +"&mcode=" + Common.MB_NO +"&lang="+Common.LANGUAGE_SET ;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sns_url));
			startActivity(i);
		}
		else if(id == R.id.action_kakao){
			String sns_url =  "http://www.board-host.example/sns/kakao.php?bo_table="+ bo_table + "&wr_id=" + menu_id +"&mcode=" + Common.MB_NO +"&lang="+Common.LANGUAGE_SET ;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sns_url));
			startActivity(i);
		}
		else if(id == R.id.action_Share){
	          Intent sendIntent = new Intent();
	          sendIntent.setAction(Intent.ACTION_SEND);
	          // The shared text is the subtitle and the link joined by one space, and the subtitle
	          // also titles the chooser.
	          String snstext = share_text + " " + share_link;
	          sendIntent.putExtra(Intent.EXTRA_TEXT, snstext);
	          sendIntent.setType("text/plain");
	          startActivity(Intent.createChooser(sendIntent, share_text));
		}
		// The superclass result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_share_ebook, menu);
	    return true;
	}
	
	/**
	 * Shares the bitmap of the first view in the layout with the list_item_image id; nothing is
	 * shared when no file URI can be produced.
	 */
	public void onShareItem(View v) {
        // Get access to bitmap image from view
        ImageView ivImage = (ImageView) findViewById(R.id.list_item_image);
        // Get access to the URI for the bitmap
        Uri bmpUri = getLocalBitmapUri(ivImage);
        if (bmpUri != null) {
            // Construct a ShareIntent with link to image
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Playstore:\n https://play.google.com/store/apps/details?id=" +getPackageName());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ebook!");
            shareIntent.setType("image/*");
            // Launch sharing dialog for image
            startActivity(Intent.createChooser(shareIntent, "Share ebook"));
        }
    }
	
    // Returns the URI path to the Bitmap displayed in specified ImageView
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable yields a Bitmap; any other drawable, or no drawable at all, makes
        // the method return null.
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {
            // The current time in milliseconds makes each share write a new file rather than
            // overwrite an earlier one; PNG is lossless, so the quality value 90 has no effect.
            File file =  new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
	
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foldable_list);
        is_share = true;
        
        // All four values come from the launching intent; detailtype is read from the "bbstype"
        // key and later sent to the server as "detailtype".
        subtitle = getIntent().getExtras().getString("title");
        bo_table = getIntent().getExtras().getString("bo_table");
        detailtype = getIntent().getExtras().getString("bbstype");
        menu_id = getIntent().getExtras().getString("menu_id");
        getActionBar().setTitle(subtitle);
        
        foldableListLayout = Views.find(this, R.id.foldable_list);
        
        j_parser = new Json_Parser();
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Now Loading...");
        progressDialog.setCancelable(false);
        
        mItemList = new ArrayList<Folderable_List_data>();     
        mRequestQueue = Volley.newRequestQueue(this);
        
        // Created in onCreate, the handler runs on the main thread, so the parse task is started
        // from there rather than from the listener.
        mHandler = new Handler() {
            public void handleMessage(Message msg){
            	switch(msg.what){
            	case 0:
            		new get_list_AsyncTask().execute();
            		break;
            	}
            }
        };
        
        pagination = 0;
        mItemList.clear();

        // setupVolley must run before get_list, because the request captures the listener fields
        // when it is built; list_init runs first so appended rows reach an adapter that is already
        // attached.
        setupVolley();   
        list_init();
        // This dialog is closed by the error listener, by the parse task's onPostExecute, or by
        // onResume.
        if(progressDialog != null && !progressDialog.isShowing()){
    		progressDialog.show();
    	}
        get_list();
    }
 
    private void setupVolley() {

    	// On failure only the dialog is closed and the error logged, so the list stays empty.
    	get_list_errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
                Common.getInstance().print("FoldableListActivity -- error == " +error.getLocalizedMessage());
			}

		};
		get_list_successListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String data) {
				Common.getInstance().print("FoldableListActivity -- get_list_successListener -- data == " +data);
	        	get_list_response = data;
	            mHandler.sendEmptyMessage(0);
			}
		};    	
    }	
  
    private void list_init() {
        mAdapter = new Folderable__ListAdapter(this, R.layout.list_item, mItemList);
        foldableListLayout.setAdapter(mAdapter);
    }
       
 
    private void get_list() {
        // Adding the requests to the queue.
        mRequestQueue.add(new StringRequest(Request.Method.POST,App_Url.get_folderable_list_url.toString(), get_list_successListener,get_list_errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Starts from Common's parameter map and adds this screen's keys; for example,
                    // pagination 2 would add page "2".
                    Map<String, String> params = Common.getInstance().getParams();
                    params.put("bo_table", bo_table);
                    params.put("detailtype", detailtype);
                    params.put("menu_id", menu_id);
                    if(pagination > 0){
                    	params.put("page", String.valueOf(pagination));
                    }
                    return params;
                }
                
        });
    }
        
    

	private class get_list_AsyncTask extends AsyncTask<Void, Void, Integer> {
    	
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Integer doInBackground(Void... params) {
            final ArrayList<Folderable_List_data> temp = j_parser.Folderable_List_parser(get_list_response);

        	int return_code = 0;

            // The status is read from the first row only: no rows, a COUNT of "0", or a CODE other
            // than "000" all return 0; otherwise the row count is returned, e.g. 10 rows with code
            // "000" return 10.
            if(temp.size() == 0){
            	return_code = 0;
            } else if (temp.get(0).getCOUNT().equals("0")) {
            	
            	return_code = 0;
            } else if(temp.get(0).getCODE().equals("000")){
                return_code = temp.size();
                // The rows join the adapter's list on the UI thread, together with its notify;
                // a screen that has finished meanwhile no longer has a list
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mItemList != null) {
                            mItemList.addAll(temp);
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        }
                    }
                });
				// Images are fetched one after another on this background thread, so onPostExecute
				// waits until every download has ended.
				for (int i = 0 ; i<temp.size() ; i++){

                    String url = temp.get(i).getIMGFILE720();
                    if(url.contains("http:")){
                    	// The local name is the text after the last character with code 47; if
                    	// that character is absent, idx is -1 and the whole URL is used.
                    	int idx = url.lastIndexOf(47);
                    	String localImage = url.substring(idx+1);
                    	String path = Environment.getDataDirectory().getAbsolutePath();
                    	// The download is skipped when a file of that name already exists under
                    	// this path, which is built from the data directory and the app_pakage
                    	// string.
                    	path+="/data/" +getApplicationContext().getString(R.string.app_pakage)+ "/files/"+localImage;
                    	File s = new File(path);
                    	if(!s.exists()){
                            sdsaveImage(url,localImage);
                    	}
                    	
                    }
                    

                }


            }else{
                return_code = 0;
                final String message = "에러 발생 -- code = "+temp.get(0).getCODE()+"\n"+temp.get(0).getMESSAGE();
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FoldableListActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        	return return_code;
        }
        
        private void sdsaveImage(String url,String FileName) {
            HttpURLConnection con = null;
            DataInputStream dis = null;
            FileOutputStream fos = null;
            try {
            	URL imageurl = new URL(url);
            	con = (HttpURLConnection) imageurl.openConnection();
            	byte[]raster = new byte[8192];
            	dis = new DataInputStream(con.getInputStream());
            	// Writes into the app's private files directory under FileName, copying in
            	// 8192-byte chunks until read returns -1.
            	fos = openFileOutput(FileName, Context.MODE_PRIVATE);
            	int read;
            	while ((read = dis.read(raster)) != -1) {
            		fos.write(raster, 0, read);
            	}
            	dis.close();
            	fos.close();
            	con.disconnect();
            }catch(Exception e){
            	e.printStackTrace();
            	// A failed copy leaves no partial file, so the image is downloaded again next time
            	try {
            		if (dis != null) dis.close();
            		if (fos != null) fos.close();
            	} catch (Exception ignored) {
            	}
            	if (con != null) con.disconnect();
            	deleteFile(FileName);
            }
            
        }
        @Override
        protected void onPostExecute(Integer result) {
        	// Notification is skipped when finish has cleared the list or the result is 0, but the
        	// dialog is dismissed in every case.
        	if(mItemList != null && mItemList.size() > 0 && result != 0 && mAdapter != null){
                runOnUiThread(new Runnable() {
					public void run() {
						mAdapter.notifyDataSetChanged();
					}
				});
                
                
        	}
            if(progressDialog != null){
            	progressDialog.dismiss();
            }
        }
    }	
	
	
    @Override
    public void finish(){
    	super.finish();
    	// After this runs, the list is null, so UI runnables still queued by the parse task check
    	// for null before touching it.
    	mItemList.clear();
    	mItemList = null;

        if(progressDialog != null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate as well as whenever the user returns, for example from the
        // share screen opened while the dialog was showing.
        progressDialog.dismiss();
    }    
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            if(isCancelled()){
             return null;
            }

            runOnUiThread(new Runnable() {
				public void run() {
		            if(progressDialog != null && !progressDialog.isShowing()){
		            }					
				}
			});            

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        }
    }    
    
}
