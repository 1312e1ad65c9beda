/*
 * Runs the login screen: it checks that an id and a password were typed, then posts them with
 * Volley to App_Url.login_url along with the base parameters from Common. The success listener
 * stores the raw reply and sends message 0 to a main-thread Handler. The Handler starts
 * login_AsyncTask, which parses the reply in the background. Back on the UI thread, the task
 * either records the login and closes the screen, or shows the server's message. user_id, user_pwd
 * and login_response are the shared state passed between these callbacks.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import data.App_Url;

import util.Json_Parser;

public class Login_Act extends Activity {
	TextView login_act_title_text;
	EditText login_act_id_edittext;
	EditText login_act_pwd_edittext;
	Button login_act_button;
	
	String user_id;
	String user_pwd;
	/**
	 * Set from the launching intent's GOPUSH extra. It decides whether PushBox_Act is opened after
	 * a successful login.
	 */
	private boolean goPush = false;
	
	private Response.Listener<String> login_successListener;
	private Response.ErrorListener errorListener;
	/**
	 * Written by the success listener and read by the AsyncTask. The Handler message is the
	 * hand-off between the two.
	 */
	String login_response;
	/**
	 * Starts as "0" and becomes "1" only when the server answers with code "000".
	 */
	String login_state="0";
	ProgressDialog progressDialog;
	Handler mHandler;
	
	
	public Json_Parser j_parser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_act);
		if(getIntent() != null && getIntent().hasExtra("GOPUSH")){
			goPush = getIntent().getBooleanExtra("GOPUSH", false);
		}
		// The spinner cannot be cancelled by the user. It is closed only by the error listener or
		// by onPostExecute, so each request ends with one of them.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);
		
		// The Handler is created in onCreate, so handleMessage runs on the main thread, where
		// AsyncTask.execute must be called. Only what == 0 starts the parse task.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					new login_AsyncTask().execute();
				}
			}
		};
		
		
		j_parser = new Json_Parser();
		init();
		btinit();
		// This may run after btinit because the listeners are only needed once a click reaches
		// login().
		setupVolley();
	}
	
	private void init(){
		login_act_title_text = (TextView) findViewById(R.id.login_act_title_text);
		login_act_id_edittext = (EditText) findViewById(R.id.login_act_id_edittext);
		login_act_pwd_edittext = (EditText) findViewById(R.id.login_act_pwd_edittext);
		login_act_button = (Button) findViewById(R.id.login_act_button);
	}
	private void btinit(){
		login_act_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is checked before the password, so at most one toast appears per click.
				if(login_act_id_edittext.getText().length() < 1) {
					Toast.makeText(Login_Act.this, "아이디를 입력해 주세요", Toast.LENGTH_LONG).show();
				} else if(login_act_pwd_edittext.getText().length() < 1) {
					Toast.makeText(Login_Act.this, "비밀번호를 입력해 주세요", Toast.LENGTH_LONG).show();
				} else {
					user_id = login_act_id_edittext.getText().toString();
					user_pwd = login_act_pwd_edittext.getText().toString();
					
					// onClick already runs on the UI thread, so runOnUiThread calls login() right
					// away rather than queueing it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							login();
						}
					});
				}
			}
		});
	}
	
	private void setupVolley(){
		errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any network or server error closes the spinner and shows one generic toast. No
				// retry is made.
				progressDialog.dismiss();
				Toast.makeText(Login_Act.this, "에러가 발생하였습니다.", Toast.LENGTH_LONG).show();
			}
		};
		login_successListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				login_response = data;
				mHandler.sendEmptyMessage(0); 
			}
		};
	}
	
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(Login_Act.this).setTitle("종료").setMessage("종료하시겠습니까?").setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton("취소", null).show();
	}
	
	private void login() {
		progressDialog.show();
		// Each call creates a new request queue and sends a form-encoded POST.
		Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, App_Url.login_url.toString(), login_successListener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Starts from the shared map in Common, then sets mb_id and mb_password. put
				// replaces any entries already stored under those keys.
				Map<String, String> params = Common.getInstance().getParams();
				params.put("mb_id", user_id);
				params.put("mb_password", user_pwd);
				return params;
			}
		});
	}
	

	class login_AsyncTask extends AsyncTask<Void, Void, Void> {
		HashMap<String, String> tmp;
		String code = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			tmp = j_parser.login_Parser(login_response);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			// The comparison below expects the parser's map to contain a "code" entry.
			code = tmp.get("code");

			if(code.equals("000")) {
				login_state = "1";
				// commit writes the "option" preferences synchronously. Only the id is kept, not
				// the password.
				getSharedPreferences("option", MODE_PRIVATE).edit().putString("login_id", user_id).commit();
				if (goPush) {
					startActivity(new Intent(Login_Act.this, PushBox_Act.class));
				}
				finish();
			} else {
				// 실패
				if(tmp.containsKey("msg")){
					Toast.makeText(Login_Act.this, tmp.get("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
