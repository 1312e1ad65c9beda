/*
 * Shows a searchable, paged list of posts for the board named by the bo_table extra, fetched with
 * Volley POST requests. get_list sends the board and keyword, plus a page number after the first
 * page. The success listener stores the raw response and signals mHandler, whose
 * get_list_AsyncTask parses it off the UI thread and appends the rows to mItemList, the adapter's
 * list. The page counter advances only when a page returns rows, and a page with none marks the
 * end of the list. A search, a scroll to the end, or a child result of 50 each start a new
 * request; for board B52 another layout is used and the exit button opens Write_Act.
 */
package kr.co.Pelneren.HEAVEN;

import adapter.List_search__ListAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import data.App_Url;
import data.List_Search_List_Data;

import java.util.ArrayList;
import java.util.Map;

import util.Json_Parser;
import util.LoadMoreListView;

public class List_Search_Act extends Activity {
	
	TextView knowledge_title_text;
	ImageButton knowledge_title_back_button, knowledge_title_exit_button;
	EditText knowledge_search_edittext;
	ImageView knowledge_search_imageview;
	LoadMoreListView knowledge_listview;
	TextView knowledge_empty;
	List_search__ListAdapter mAdapter;
	ArrayList<List_Search_List_Data> mItemList;
	/**
	 * Static and public, and replaced with a new queue on each onCreate.
	 */
	public static RequestQueue mRequestQueue;
	String get_list_response;
	private Json_Parser j_parser;
	private Handler mHandler;
	/**
	 * Number of pages loaded so far. The first request sends no "page"; after it returns rows this
	 * becomes 1, so the next load-more sends "page"="1".
	 */
	private int pagination=0;
	/**
	 * Empty until a search, and sent as typed, with no trimming.
	 */
	private String keyword;
	private Response.ErrorListener get_list_errorListener;
	private Response.Listener<String> get_list_successListener;
	private ProgressDialog progressDialog;
	private String subtitle;
	private String bo_table;
	private String bbstype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These extras fix the board for the activity's life, and bo_table also decides the layout
		// and what the exit button does.
		subtitle  = getIntent().getExtras().getString("title");
		bo_table = getIntent().getExtras().getString("bo_table");
		bbstype = getIntent().getExtras().getString("bbstype");
		if(bo_table.equals("B52")) {
			setContentView(R.layout.list_write_layout);
		} else {
			setContentView(R.layout.list_search_layout);
		}
		
		j_parser = new Json_Parser();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);
		mItemList = new ArrayList<List_Search_List_Data>();
		keyword="";
		mRequestQueue = Volley.newRequestQueue(this);
		// Created on the UI thread in onCreate, so the parse task is executed from the UI thread
		// as AsyncTask requires.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					new get_list_AsyncTask().execute();
					break;
				default:
					break;
				}
			}
		};
		
		// The order matters: init looks up the views that btinit and list_init attach listeners
		// to, and setupVolley creates the listeners that get_list hands to the request.
		init();
		btinit();
		setupVolley();
		list_init();
		if(progressDialog!=null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		get_list();
	}

	private void init(){
		knowledge_title_text = (TextView)findViewById(R.id.knowledge_title_text);
		knowledge_title_back_button = (ImageButton)findViewById(R.id.knowledge_title_back_button);
		knowledge_title_exit_button = (ImageButton)findViewById(R.id.knowledge_title_exit_button);
		knowledge_search_edittext = (EditText)findViewById(R.id.knowledge_search_edittext);
		knowledge_search_imageview = (ImageView)findViewById(R.id.knowledge_search_imageview);
		knowledge_listview = (LoadMoreListView)findViewById(R.id.knowledge_listview);
		knowledge_empty = (TextView)findViewById(R.id.knowledge_empty);
		
		knowledge_title_text.setText(subtitle);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 50 from a child activity repeats setup and requests the list again from its
		// first page with the current keyword.
		if(resultCode==50) {
			pagination=0;
			mItemList.clear();
			init();
			btinit();
			setupVolley();
			list_init();
			if(progressDialog!=null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
			get_list();
		}
	}
	
	private void btinit(){
		knowledge_title_back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		knowledge_title_exit_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bo_table.equals("B52")) {
					Intent intent = new Intent(List_Search_Act.this, Write_Act.class);
					intent.putExtra("bo_table", ""+bo_table);
					// onActivityResult checks only the result code, so any child returning 50
					// triggers a reload, whatever the request code.
					startActivityForResult(intent, 49);
				} else {
					onBackPressed();
				}
				
			}
		});
		
		knowledge_search_imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new search resets the page counter and clears the rows, so results for the new
				// keyword start from the first page.
				keyword=knowledge_search_edittext.getText().toString();
				pagination=0;
				mItemList.clear();
				// Notifying at once shows the list empty while the request runs.
				mAdapter.notifyDataSetChanged();
				InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(knowledge_search_edittext.getWindowToken(), 0);
				
				if(progressDialog!=null && !progressDialog.isShowing()){
					progressDialog.show();
				}
				
				get_list();
			}
		});
	}
	
	private void setupVolley(){
		get_list_errorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Ending the load-more state and dismissing the dialog lets the list ask for more
				// again after an error.
				knowledge_listview.onLoadMoreComplete();
				progressDialog.dismiss();
				Toast.makeText(List_Search_Act.this, "에러 발생", Toast.LENGTH_SHORT).show();
			}
		};
		get_list_successListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String data) {
				// The response goes to get_list_AsyncTask through this field, not as a task
				// parameter.
				get_list_response = data;
				
				mHandler.sendEmptyMessage(0);
				
			}
		};
	}
	
	private void list_init(){
		
		mAdapter = new List_search__ListAdapter(this, R.layout.list_search_list_item, mItemList);
		knowledge_listview.setAdapter(mAdapter);
		
		knowledge_listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});
		
		knowledge_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long l_position) {
				
				Intent intent = new Intent(List_Search_Act.this, fadinglist_dark.class);
				// Concatenating with "" turns a null getter result into the text "null" in the
				// extra.
				intent.putExtra("title", ""+mItemList.get(position).getWR_SUBJECT());
				intent.putExtra("wr_hit", ""+mItemList.get(position).getWr_hit());
				intent.putExtra("wr_name", ""+mItemList.get(position).getWr_name());
				intent.putExtra("mb_id", ""+mItemList.get(position).getMb_id());
				intent.putExtra("datetime", ""+mItemList.get(position).getWR_DATETIME());
				intent.putExtra("content", ""+mItemList.get(position).getWR_CONTENT());
				intent.putExtra("imgurl", ""+mItemList.get(position).getIMG720());
				intent.putExtra("nation", ""+mItemList.get(position).getNation());
				intent.putExtra("wr_id", ""+mItemList.get(position).getWR_ID());
				intent.putExtra("bo_table", ""+bo_table);
				
				startActivity(intent);
			}
		});
	}
	
	private class get_list_AsyncTask extends AsyncTask<Void, Void, Integer> {
		
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			// The first parsed row holds COUNT, CODE and MESSAGE for the whole reply.
			final ArrayList<List_Search_List_Data> temp = j_parser.get_knowledge_list_Parser(get_list_response);
			Integer integer=0;
			// A reply with no rows or a COUNT of "0" returns 0, which onPostExecute treats as the
			// end of the list.
			if(temp.size()==0) {
				integer=0;
			} else {
				
				if(temp.get(0).getCOUNT().equals("0")) {
					integer=0;
				} else if(temp.get(0).getCODE().equals("000")) {
					// The rows join the adapter's list on the UI thread, together with its notify
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							for(int i=0; i<temp.size(); i++){
								mItemList.add(temp.get(i));
							}
							mAdapter.notifyDataSetChanged();
						}
					});
					// The append is posted to the UI thread before doInBackground returns, so it
					// runs before onPostExecute, which then sees the new rows in mItemList.
					integer=temp.size();
				} 
				 else {
					// Toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(List_Search_Act.this,
									"에러 발생 -- code = "+temp.get(0).getCODE()+"\n"+temp.get(0).getMESSAGE(),
									Toast.LENGTH_SHORT).show();
						}
					});
				}				
			}
			
			return integer;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// The empty view depends on the whole list, not on this page. If page 2 comes back
			// empty after page 1 had rows, the list stays visible and is only marked as ended.
			if(mItemList.size()>0){
				knowledge_empty.setVisibility(View.GONE);
				knowledge_listview.setVisibility(View.VISIBLE);
				if(result==0) {
					knowledge_listview.setEOL(true);	
				} else {
					// The counter moves only after a page that returned rows, so the next request
					// asks for the following page.
					pagination++;
					knowledge_listview.setEOL(false);
					if(mAdapter!=null){
						List_Search_Act.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mAdapter.notifyDataSetChanged();
							}
						});
					}
				}		
			} else {
				knowledge_listview.setVisibility(View.GONE);
				knowledge_empty.setVisibility(View.VISIBLE);
				
			}
			
			knowledge_listview.onLoadMoreComplete();
			progressDialog.dismiss();
		}
	}
	
private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// This only shows the dialog on the UI thread and enqueues the request; the response
			// comes back through the Volley listeners, not onPostExecute.
			if(!this.isCancelled()){
				List_Search_Act.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(progressDialog!=null && !progressDialog.isShowing()){
							progressDialog.show();
						}
					}
				});
				get_list();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled() {
			// Cancelling ends the load-more state so the list can ask again.
			knowledge_listview.onLoadMoreComplete();
		}
	} 
	
	private void get_list(){
		StringRequest list_stringRequest = new StringRequest(Request.Method.POST, App_Url.get_list_url.toString(), get_list_successListener, get_list_errorListener){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError{		
				// Volley calls getParams when it builds the request body, so pagination and
				// keyword are read at send time. "page" is added only after at least one page has
				// returned rows.
				Map<String, String> params = Common.getInstance().getParams();
				params.put("bo_table", bo_table);
				if(pagination>0) {
					params.put("page", String.valueOf(pagination));
				}
				params.put("keyword", keyword);
				
				return params;
			}
		};
		
		mRequestQueue.add(list_stringRequest);
	}
	
	/**
	 * Returns "" for null and the string unchanged otherwise.
	 */
	static String checkSumStr(String str) {
		if(str==null) {
			return "";
		} else {
			return str;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Dismissing here keeps the dialog from staying on screen once the activity has finished.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
}
