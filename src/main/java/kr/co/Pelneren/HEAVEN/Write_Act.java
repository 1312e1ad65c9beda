/*
 * Shows a compose form for one board, whose id arrives in the launching intent, and collects a
 * title, a nickname, the content, a password and a secret flag. Pressing OK checks the fields,
 * then posts them as a UTF-8 multipart form on a worker thread and reads the JSON reply. When the
 * reply's code is "000", a success toast is shown, result 50 is set and the screen finishes; any
 * other code sends the reply's optional "msg" text to the handler to be shown as a toast. The
 * back, exit and cancel controls all open a confirm dialog, and finish() first closes the loading
 * dialog.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import data.App_Url;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import util.Json_Parser;

// 헤븐 글쓰기 화면
public class Write_Act extends Activity  {

	static Activity act;
	/**
	 * Board id read from the "bo_table" extra in onCreate and sent as the first form part.
	 */
	String bo_table;
	TextView title_text;
	ImageButton title_back_button,title_exit_button;
	EditText subject_edittext,nickname_edittext,content_edittext;
	EditText password;
	Button cancel_button,ok_button;
	CheckBox CheckBox_edit;
	ProgressDialog progressDialog; //프로그래스 다이얼로그
	private Json_Parser j_parser;
	private Handler mHandler;		//핸들러
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
     	Bundle exIntent = getIntent().getExtras();
		// The launching intent must carry extras; when it has none, getExtras() returns null and
		// this line throws.
		bo_table = exIntent.getString("bo_table");
		setContentView(R.layout.write_layout);
        
		j_parser = new Json_Parser();
		
		//로딩 다이얼로그 생성
     	progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		// Not cancelable, so the user cannot close it while the upload runs; only the dismiss
		// calls in send_data and finish close it.
		progressDialog.setCancelable(false);
        
		// 핸들
        mHandler = new Handler() { 
        	
			// Message codes: 0 means the post succeeded and 7 means the server refused it, with
			// the text in obj. Any other value is ignored.
			public void handleMessage(Message msg){
				
				// On success two toasts appear: the short success message, then the longer
				// guestbook notice.
				if(msg.what == 0){
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(Write_Act.this, R.string.Writing_Success, Toast.LENGTH_SHORT).show();
							Toast.makeText(Write_Act.this, R.string.guestbook_alert, Toast.LENGTH_LONG).show();
						}
					});
					
				}else if(msg.what == 7){
					// obj holds the reply's "msg" value, or an empty string when the reply has
					// none, so this toast can be blank.
					final String message = (String) msg.obj;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(Write_Act.this,message,Toast.LENGTH_LONG).show();
						}
					});
				}
				
				
				
			}
			
        };


		// init must run before btinit, because btinit attaches listeners to the views that init
		// looks up.
		init();
		btinit();
		
	}

    private void init(){  
        title_text = (TextView) findViewById(R.id.title_text);
		title_back_button = (ImageButton)findViewById(R.id.title_back_button);
		title_exit_button = (ImageButton)findViewById(R.id.title_exit_button);
		subject_edittext = (EditText)findViewById(R.id.subject_edittext);
		nickname_edittext = (EditText)findViewById(R.id.nickname_edittext);
		content_edittext = (EditText)findViewById(R.id.content_edittext);
		cancel_button = (Button)findViewById(R.id.cancel_button);
		ok_button = (Button)findViewById(R.id.ok_button);
		CheckBox_edit = (CheckBox)findViewById(R.id.checkSecret);
		password = (EditText)findViewById(R.id.password);
		
		// 폰트 정의
    	title_text.setTypeface(Common.getInstance().of2);
    	subject_edittext.setTypeface(Common.getInstance().of1);
    	nickname_edittext.setTypeface(Common.getInstance().of1);
    	content_edittext.setTypeface(Common.getInstance().of1);
    	cancel_button.setTypeface(Common.getInstance().of2);
    	ok_button.setTypeface(Common.getInstance().of2);
    }
	
	private void btinit(){
		//백 버튼.
		title_back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		//이전 버튼
		title_exit_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		//취소 버튼.
		cancel_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		//확인 버튼.
		ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The checks run in order: title, name, content, then password. Only the first
				// empty field gets a toast, and nothing is sent until all four hold at least one
				// character.
				if(subject_edittext.length() < 1){
					Toast.makeText(Write_Act.this, R.string.Please_enter_title, Toast.LENGTH_SHORT).show();
				}else if(nickname_edittext.length() < 1){
					Toast.makeText(Write_Act.this, R.string.Please_enter_name, Toast.LENGTH_SHORT).show();
				}else if(content_edittext.length() < 1){
					Toast.makeText(Write_Act.this, R.string.Please_enter_message, Toast.LENGTH_SHORT).show();
				}else if(password.length() < 1){
					Toast.makeText(Write_Act.this, R.string.Please_enter_password, Toast.LENGTH_SHORT).show();
				}else{
					
					// 로딩바 구현.
			    	if(progressDialog != null && !progressDialog.isShowing()){
			    		progressDialog.show();
			    	}
			    	
			    	// The upload runs off the UI thread because send_data blocks on the network
			    	// for up to the configured timeouts.
			    	new Thread(new Runnable() {
		    			
	    				@Override
	    				public void run() {	
	    					send_data();
	    				}
					}).start();
				}
			}
		});
		
	}
	
	@Override
    public void onBackPressed() {
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setTitle(R.string.str_exit).setMessage(R.string.str_is_cancel).setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}	
	       ).setNegativeButton(R.string.str_close, null).show();
    }
	
	@Override
	public void finish() {
		// Closes the loading dialog before the activity finishes, so it is not left attached to a
		// closing window.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		super.finish();
	}
	
	//null check.
	static String checkSumStr(String str)  {
		if (str == null) return "";
		else return str;
	}

	//데이터 전송하기.
	private void send_data(){
    	
    	try {
    		
    		// A new client is built for each submission.
    		DefaultHttpClient client = new DefaultHttpClient();
    		ResponseHandler<String> res = new BasicResponseHandler();
    		HttpPost post = new HttpPost(App_Url.write_url.toString());
    		
    		post.setHeader("Connection","Keep-Alive");
    		post.setHeader("Accept-Charset", "UTF-8");
    		post.setHeader("ENCTYPE", "multipart/form-data");
    		// Every part is a StringBody in UTF-8, so Korean text in the fields goes through
    		// unchanged.
    		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
    		entity.addPart("bo_table", new StringBody(bo_table,Charset.forName("UTF-8")));
       		entity.addPart("wr_subject",new StringBody(subject_edittext.getText().toString(),Charset.forName("UTF-8")));
       		entity.addPart("wr_content", new StringBody(content_edittext.getText().toString(),Charset.forName("UTF-8")));
       		entity.addPart("nick_name", new StringBody(nickname_edittext.getText().toString(),Charset.forName("UTF-8")));
       		entity.addPart("password", new StringBody(password.getText().toString(),Charset.forName("UTF-8")));
       		
       		// 비밀글 체크 1은 비밀글, 0은 공개글
       		if(CheckBox_edit.isChecked() == true){
         		entity.addPart("secret", new StringBody("1",Charset.forName("UTF-8")));
       		}else{
       			entity.addPart("secret", new StringBody("0",Charset.forName("UTF-8")));
       		}
       		
       		// Device id and language setting are read from Common's static fields.
       		entity.addPart("uuid", new StringBody(Common.UUIDs,Charset.forName("UTF-8")));
       		entity.addPart("lang", new StringBody(Common.LANGUAGE_SET,Charset.forName("UTF-8")));
       		Log.d("uuids",Common.UUIDs);
       		
       		post.setEntity(entity);
       		
       		// set timeout. 10 seconds.
    		HttpParams httpParameters = client.getParams();
    		httpParameters.setParameter(org.apache.http.params.CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
    		// Connect and socket timeouts are both 10000 ms, so an unresponsive server gives up
    		// after about 10 seconds with an IOException.
    		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
    		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
    		
    		// BasicResponseHandler returns the body as a string; a non-2xx status throws a
    		// ClientProtocolException, which is caught below.
    		String response = client.execute(post, res);
    			
    		JSONObject jObject = new JSONObject(response); 
    		
    		// If the reply has no "code" key, getString throws a JSONException and no toast is
    		// shown.
    		String code = jObject.getString("code");
    		
    		progressDialog.dismiss();
    		
    		String message = "";
    		// The caller can detect a completed post by result code 50 and the TEXT_RESULT extra
    		// "000".
    		if(code.equals("000")){
    			
    			mHandler.sendEmptyMessage(0);
    			
    			Intent i = new Intent();
				i.putExtra("TEXT_RESULT","000");
				setResult(50,i );
				finish();
				
	       	}else{
	       		
	       		// "msg" is optional; without it the toast text stays "".
	       		if(jObject.has("msg")){
	       			message = jObject.getString("msg");
	       		}
	       		
	       		Message mess = mHandler.obtainMessage();
				mess.what = 7;
				mess.obj = message;
				mHandler.sendMessage(mess);
	       	}
			
    	} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
    	
    	// Reached after success, after a refused post and after each caught exception, so the
    	// loading dialog is closed on all these paths.
    	if(progressDialog != null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
		
    }
	
	// end of class
}
