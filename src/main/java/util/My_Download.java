/*
 * Starts a system DownloadManager download as soon as it is constructed, then reacts to its end
 * and to notification taps through two broadcast receivers. init registers both receivers before
 * enqueueing, so the completion broadcast cannot arrive unheard. The completion handler
 * unregisters both, so each instance handles exactly one download.
 */
package util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.List;

public class My_Download
{
	Context con;
	DownloadManager dwm;
	DownloadManager.Request dwm_request;
	long downloadId;
	
	String file_path;
	String file_name;
	String file_dec;
	String file_option;
	
	/**
	 * path packs four '@'-separated fields: source URL, name, description, and an option where
	 * "yes" opens the downloads screen afterwards, as in "u@n@d@yes". Fewer than four fields
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public My_Download(Context con, String path)
	{
		this.con = con;
		String[] val = path.split("@");
		this.file_path = val[0];
		this.file_name = val[1];
		this.file_dec = val[2];
		this.file_option = val[3];
		init();
		adddownload();
	}

	private void adddownload()
	{
		
	}
	

	private void init()
	{
		IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		con.registerReceiver(completeReceiver, completeFilter);
		
		con.registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED)); // 글로벌 알림창 클릭리스너
		
		dwm = (DownloadManager) con.getSystemService(con.DOWNLOAD_SERVICE);
		Uri urlToDownload = Uri.parse(file_path);
		List<String> pathSegments = urlToDownload.getPathSegments();
		
		dwm_request = new DownloadManager.Request(urlToDownload);
		dwm_request.setTitle("다운로드"); // 알림창에 들어가는 타이틀
		dwm_request.setDescription(file_dec);   // 알림창에 들어가는 설명내용
		
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
		// The file is named after the URL's last path segment, so a URL ending in
		// /files/report.pdf saves as report.pdf under Downloads. A URL with no path segment makes
		// get(-1) throw.
		dwm_request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,pathSegments.get(pathSegments.size() - 1));
		downloadId = dwm.enqueue(dwm_request);
	}
	
	private BroadcastReceiver completeReceiver = new BroadcastReceiver()
	{
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Only this download's completion counts; another app's download is not ours.
	        if(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
	        // Status is checked because this broadcast also fires for failed or cancelled
	        // downloads, and an empty cursor counts as failure.
	        Cursor c = dwm.query(new DownloadManager.Query().setFilterById(downloadId));
	        boolean done = c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
	        c.close();
	        //다운로드가 완료되었다는 메세지 토스트로 띄어주기 (실패는 실패로 알린다)
	        Toast.makeText(context, done ? "다운로드가 완료되었습니다." : "다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
	        // With this download finished, both receivers are unregistered.
	        con.unregisterReceiver(completeReceiver);
	        con.unregisterReceiver(onNotificationClick);
	        
	        if(file_option.equals("yes"))
	        	con.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
	    }
	};
	
	BroadcastReceiver onNotificationClick=new BroadcastReceiver()
	{
	    public void onReceive(Context ctxt, Intent intent)
	    {
	        con.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
	    }
	};

}
