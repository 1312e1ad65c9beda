/*
 * Shows a pushed message's title and content in a titleless screen, with one button that opens
 * PushBox_Act and one that just closes.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PushDialog_Act extends Activity {
	TextView push_dialog_title_text, push_dialog_content_text;
	Button push_dialog_pushbox_Button, push_dialog_ok_Button;
	String title = "", content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_dialog_layout);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		init();
		btinit();

	}

	/**
	 * Storing the new intent lets the onResume that follows display its title and content instead
	 * of those from the intent that first started this screen.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		push_dialog_title_text.setText(title);
		push_dialog_content_text.setText(content);
	}

	private void init() {
		push_dialog_title_text = (TextView) findViewById(R.id.push_dialog_title_text);
		push_dialog_content_text = (TextView) findViewById(R.id.push_dialog_content_text);
		push_dialog_pushbox_Button = (Button) findViewById(R.id.push_dialog_pushbox_Button);
		push_dialog_ok_Button = (Button) findViewById(R.id.push_dialog_ok_Button);

		push_dialog_title_text.setTypeface(Common.getInstance().of1);
		push_dialog_content_text.setTypeface(Common.getInstance().of1);
		push_dialog_pushbox_Button.setTypeface(Common.getInstance().of1);
		push_dialog_ok_Button.setTypeface(Common.getInstance().of1);
		
		Common.getInstance();
	}


	private void btinit() {
		push_dialog_pushbox_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PushDialog_Act.this, PushBox_Act.class);
				// With CLEAR_TOP plus SINGLE_TOP an already running PushBox_Act is reused and
				// screens above it are removed; this dialog then finishes itself.
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		});
		
		push_dialog_ok_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
