/*
 * Shows stored push messages from a local SQLite table, newest bid first, and syncs that table
 * with the server. onCreate builds the handler, then init binds views and opens the first cursor,
 * then get_data posts a request. The server reply, background inserts and deletions report back
 * through mHandler with what codes 0 to 3, and those branches reload the cursor via setDB and hand
 * it to the adapter. The edit button switches between normal mode and a checkbox delete mode.
 */
package kr.co.Pelneren.HEAVEN;

import adapter.PushBox_DBAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import data.App_Url;
import data.Push_Data;

import databases.PushBox_DBOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import util.Json_Parser;

public class PushBox_Act extends Activity{
	ImageButton pushbox_layout_back_button;
	TextView pushbox_layout_title_text;
	TextView pushbox_layout_title_delete_button;
	ImageButton pushbox_layout_title_exit_button;
	TextView push_box_empty;
	TextView pushbox_layout_allcheck_text;
	TextView pushbox_layout_allcheck_delete;
	RelativeLayout pushbox_layout_allcheck_layout;

	Typeface of1, of2;
	PushBox_DBOpenHelper mHelper;
	ListView listview;
	PushBox_DBAdapter adapter;
	Cursor cursor;
	/**
	 * Compared in message 0 with the saved push_last_update preference; a mismatch means there is
	 * data to insert, and message 1 saves this value as the new preference.
	 */
	public static String last_update = "";
	ProgressDialog progressDialog;
	Handler mHandler;
	String response;
	public static RequestQueue mRequestQueue;
	public static Json_Parser j_parser;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private Response.Listener<String> successListener;  // 응답
	private Response.ErrorListener errorListener;  // 에러
	public static ImageLoader mImageLoader;

	/**
	 * Holds MODE_NORMAL or MODE_DELETE; the title button toggles it and a finished batch delete
	 * resets it to normal.
	 */
	public int MODE = 0;
	public final int MODE_NORMAL = 0;
	public final int MODE_DELETE = 1;
	/**
	 * Ordering by bid descending puts the latest stored message in row 0, which message 0 compares
	 * against.
	 */
	private final String sel_sql = "SELECT * FROM push_box order by bid desc;";

	/**
	 * Messages parsed from the last reply: filled in message 0, read by insertDb on a worker
	 * thread, and cleared by get_data and after message 1.
	 */
	ArrayList<Push_Data> befor_list = new ArrayList<Push_Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushbox_layout);

		mRequestQueue = Volley.newRequestQueue(this.getApplicationContext());

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);

		j_parser = new Json_Parser();

		pref = getSharedPreferences("option", Activity.MODE_PRIVATE);
		editor = pref.edit();

		// Created before init so the listeners and worker threads have a target; it is built on
		// the main thread, so every view and adapter update below runs there rather than on
		// insertDb's thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {      

				if(msg.what == 0){ // get_data()
					befor_list.addAll(j_parser.push_Parser(response));
					// With both sides non-empty and a changed stamp, the first rows are compared:
					// stored newest bid 120 against received first bid 121 means unseen rows, so
					// insertDb runs; 120 against 120 only reloads the table.
					if(befor_list!=null &&  befor_list.size()>0 && cursor!=null && cursor.getCount()>0 && !last_update.equals(pref.getString("push_last_update", ""))){
						// compare the newest stored bid with the newest received one
						cursor.moveToFirst();
						String stored_bid = cursor.getString(cursor.getColumnIndex("bid"));
						String received_bid = befor_list.get(0).bid;
						if(!stored_bid.equals(received_bid)){
							new Thread(new Runnable() {
								@Override
								public void run() {
									insertDb();
								}
							}).start();
						}else{
							setDB();
							adapter.changeCursor(cursor);
							adapter.notifyDataSetChanged();
							progressDialog.dismiss();
						}
					}else if(!last_update.equals(pref.getString("push_last_update", ""))){
						new Thread(new Runnable() {
							@Override
							public void run() {
								Common.debug("lastupdate not equals");
								insertDb();
							}
						}).start();
					}else{
						// The stamp is unchanged, so there is nothing new and only the spinner
						// closes.
						progressDialog.dismiss();
					}
				}else if(msg.what == 1){ // insertDb()
					// The stamp is saved only after insertDb has finished its loop; then the table
					// is reloaded and the parsed list dropped.
					editor.putString("push_last_update", last_update).commit();
					setDB();
					adapter.changeCursor(cursor);
					adapter.notifyDataSetChanged();
					befor_list.clear();
					progressDialog.dismiss();
				}else if(msg.what == 2){ // dellDB()
					setDB();
					adapter.changeCursor(cursor);
					adapter.notifyDataSetChanged();
				}else if(msg.what == 3){ // deleteItem (array DB delete)
					// The batch delete is done, so delete mode is left the same way the title
					// button leaves it, and the reload removes the deleted rows from view.
					MODE = MODE_NORMAL;
					pushbox_layout_title_delete_button.setText(R.string.push_edit);
					adapter.setCheckBoxVisible(false);
					adapter.setAllCheck(false);
					pushbox_layout_allcheck_layout.setVisibility(View.GONE);
					setDB();
					adapter.changeCursor(cursor);
					adapter.notifyDataSetChanged();
				}
			}
		};

		Common.getInstance().token_msg = "";
		init();
		bt_init();
		// The spinner stays up until message 0 or 1 dismisses it or the error listener does.
		progressDialog.show();
		get_data();
	}


	/**
	 * setDB must run before the adapter is built, because the adapter is constructed with that
	 * cursor.
	 */
	private void init() {
		of1 = Typeface.createFromAsset(getAssets(), "NanumGothic.otf");
		of2 = Typeface.createFromAsset(getAssets(), "NanumGothicBold.otf");

		pushbox_layout_title_text = (TextView) findViewById(R.id.pushbox_layout_title_text);
		pushbox_layout_title_text.setTypeface(of2);
		pushbox_layout_back_button = (ImageButton) findViewById(R.id.pushbox_layout_title_back_button);
		pushbox_layout_title_delete_button = (TextView) findViewById(R.id.pushbox_layout_title_delete_button);
		pushbox_layout_title_exit_button = (ImageButton) findViewById(R.id.pushbox_layout_title_exit_button);

		pushbox_layout_allcheck_layout = (RelativeLayout) findViewById(R.id.pushbox_layout_allcheck_layout);
		pushbox_layout_allcheck_text = (TextView) findViewById(R.id.pushbox_layout_allcheck_text);
		pushbox_layout_allcheck_delete = (TextView) findViewById(R.id.pushbox_layout_allcheck_delete);

		pushbox_layout_title_delete_button.setText(R.string.push_edit);

		push_box_empty = (TextView) findViewById(R.id.push_box_empty);
		push_box_empty.setTypeface(of1);

		errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				Common.getInstance().print("errorLisener -- error == " + error.toString());
				Common.getInstance().print("errorLisener -- error message == " + error.getMessage());
			}
		};

		successListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				Common.getInstance().print("successListener -- response == " + data);
				response = data;
				// The body is kept in response, and the handler parses it on the main thread.
				mHandler.sendEmptyMessage(0);  //success
			}
		};

		mHelper = new PushBox_DBOpenHelper(this);
		listview = (ListView) findViewById(R.id.push_box_listview);
		setDB();

		adapter = new PushBox_DBAdapter(this, cursor);
		listview.setAdapter(adapter);



		// When badges are on, the badge count is reset and broadcast along with the main package
		// and class names.
		if(Common.getInstance().useBadge){
			Intent badge_intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			badge_intent.putExtra("badge_count_package_name", Common.getInstance().main_package_name);
			badge_intent.putExtra("badge_count_class_name", Common.getInstance().main_class_name);
			
			Common.getInstance().initBadgeCount();
			badge_intent.putExtra("badge_count", Common.getInstance().getBadgeCount());

			sendBroadcast(badge_intent);
		}

		((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4629);
	}


	private void bt_init() {
		pushbox_layout_back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		pushbox_layout_title_exit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		pushbox_layout_title_delete_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering delete mode shows the checkboxes and the select-all bar; leaving also
				// clears every check so none carry over to the next edit.
				if(MODE==MODE_NORMAL){   // delete mode on
					pushbox_layout_title_delete_button.setText("완료");
					MODE = MODE_DELETE;
					adapter.setCheckBoxVisible(true);
					pushbox_layout_allcheck_layout.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}else{  // delete mode off
					pushbox_layout_title_delete_button.setText(R.string.push_edit);
					MODE = MODE_NORMAL;
					adapter.setCheckBoxVisible(false);
					adapter.setAllCheck(false);
					pushbox_layout_allcheck_layout.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		});

		pushbox_layout_allcheck_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setAllCheck();
				adapter.notifyDataSetChanged();
			}
		});

		pushbox_layout_allcheck_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(PushBox_Act.this)
				.setTitle(R.string.str_delete)
				.setMessage(R.string.str_is_delete)
				.setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						String bid = ""; // delete item bid
						try {
							mHelper.open();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// Bids are read from the current cursor by checked position before message
						// 3 replaces that cursor; the positions line up with rows because the list
						// shows the same bid-descending query.
						ArrayList<Integer> delete_positions = adapter.getCheckedPositions();
						for(int i=0; i<delete_positions.size();i++){
							cursor.moveToPosition(delete_positions.get(i));
							bid = cursor.getString(cursor.getColumnIndex("bid"));
							mHelper.delete(bid);
						}
						mHelper.close();
						mHandler.sendEmptyMessage(3);
					}
				})
				.setNegativeButton(R.string.str_close, null)
				.show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHelper!=null)
			mHelper.close();
		if(cursor!=null)
			cursor.close();
	}

	/**
	 * Reopens the helper and replaces cursor with every row, newest bid first, and shows the
	 * empty-text view instead of the list when there are no rows.
	 */
	private void setDB(){   // get db
		try {
			mHelper.open();	
			cursor = PushBox_DBOpenHelper.mDB.rawQuery(sel_sql, null);
			if(cursor.getCount()==0){
				push_box_empty.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}else{
				push_box_empty.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a worker thread. For each parsed message it looks the bid up and inserts only when
	 * no row already has it, so a resent message is skipped; bid must be numeric text for
	 * parseInt. Message 1 then finishes on the main thread.
	 */
	private void insertDb() {  // insert db
		try {
			mHelper.open();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		for(int i=0; i<befor_list.size(); i++){
			try {
				mHelper.open();
				Cursor mCursor = PushBox_DBOpenHelper.mDB.rawQuery("SELECT * FROM push_box WHERE bid=?;", new String[]{befor_list.get(i).bid});
				if(mCursor.getCount()==0){
					mHelper.insert(befor_list.get(i).msg, Integer.parseInt(befor_list.get(i).bid), befor_list.get(i).ptype, befor_list.get(i).petc,  befor_list.get(i).date, befor_list.get(i).pimg, befor_list.get(i).url);
					mCursor.close();
				}else{
					mCursor.close();
				}
			} catch (SQLException e) {
				mHelper.close();
				e.printStackTrace();
			}
		}
		mHelper.close();

		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Deletes the row keyed by pos through the same helper call the batch delete uses with a bid,
	 * then asks the handler to reload via message 2.
	 */
	public void dellDb(String pos){   // delete db
		try {
			mHelper.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		mHelper.delete(pos);

		mHandler.sendEmptyMessage(2);
	}

	/**
	 * Posts the common request parameters plus the saved push_last_update stamp; a reply goes to
	 * successListener, and a failure goes to errorListener, which closes the spinner.
	 */
	private void get_data() {
		befor_list.clear();
		mRequestQueue.add(new StringRequest(Request.Method.POST, App_Url.push_url.toString(), successListener, errorListener){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = Common.getInstance().getParams();
				params.put("last_update", Common.getInstance().pref.getString("push_last_update", ""));
				return params;
			}
		});
	}



	public void setAllChecked(boolean isChecked){
		
	}
}
