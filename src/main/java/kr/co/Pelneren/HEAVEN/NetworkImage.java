/*
 * Loads an image from a URL into an ImageView on an AsyncTask thread, caching the bytes in an
 * app-private file named after the URL. load picks a mode from type: 1 uses the cached file when
 * present, 2 and 3 always download, and 4 downloads without showing while counting files in
 * MainTitleAct.progress_cnt. Downloads read the body on the worker thread and post the decoded
 * bitmap to the view through root.post, where style, isBtn and isTopBtn decide the scaling.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkImage extends AsyncTask<Void, Void, Void> {
	//root 변수에 화면에 보여질 이미지 객체를 넘겨받습니다.
	//url 은 인터넷상의 이미지주소
	Context context;
	ImageView root;
	String url;
	String path;
	int type;
	boolean style;
	boolean isBtn;
	boolean isTopBtn;
	int btn_w,btn_h;

	@Override
	protected Void doInBackground(Void... unused) 
	{
		// The 200 ms pause happens before any work, and the progress update it publishes does
		// nothing.
		SystemClock.sleep(200);
		publishProgress();     
		// 받기는 UI 스레드 밖에서 하고, 이미지는 UI 스레드에서 붙인다
		load();
		return null;
	}
	@Override
	protected void onProgressUpdate(Void... unused) 
	{     
	}
	void load() 
	{
		// The local file name is the last path segment. For ytimg thumbnail URLs the last two
		// segments are joined with an underscore, so .../vi/abc/0.jpg becomes abc_0.jpg and
		// thumbnails of different videos do not share one file.
		int idx=url.lastIndexOf('/');
		String localImage=url.substring(idx+1);
		Log.i("SW", "type : "+type);
		int chk=url.indexOf("http://i4.ytimg.com/vi/");
		if(chk==0){
			String[] list=url.split("/");
			localImage=list[list.length-2]+"_"+list[list.length-1];
		}
		if(type==1){//이미지 로드 
			Common.debug("이미지로드 1");
			path=Environment.getDataDirectory().getAbsolutePath();
			path= path+Common.FILE_ROOT+localImage;
			// The cache check looks in the data directory plus Common.FILE_ROOT, while downloads
			// are written through openFileOutput under the same name.
			File compare = new File(path);
			if(!compare.exists()){
				DownloadAndShowImage(url, localImage);
			}
			else {
				final Bitmap cached = BitmapFactory.decodeFile(path);
				if(cached==null){//깨진 캐시 파일은 다시 받는다
					DownloadAndShowImage(url, localImage);
					return;
				}
				root.post(new Runnable() {
					public void run() {
						Bitmap bitmap = cached;
						// Unlike the download path, a cache hit sets the image only when style,
						// isBtn or isTopBtn is true. When several are set, the last one applied
						// wins: isTopBtn over isBtn over style.
						if(style){
							root.setImageBitmap(bitmap);
							root.setScaleType(ImageView.ScaleType.FIT_XY);
						}
						if(isBtn){
							bitmap=Bitmap.createScaledBitmap(bitmap, 77, 77, false);
							root.setImageBitmap(bitmap);
						}
						if(isTopBtn){
							bitmap=Bitmap.createScaledBitmap(bitmap, btn_w, btn_h, false);
							root.setImageBitmap(bitmap);
						}
					}
				});
				System.gc();
			}
		}
		else if(type==2){//이미지 덮어쓰기 로드 
			Common.debug("이미지로드 2");
			DownloadAndShowImage(url, localImage);
		}
		else if(type==3){//이미지 새로쓰기 로드
			Common.debug("이미지로드 3");
			path=Environment.getDataDirectory().getAbsolutePath();
			path= path+Common.FILE_ROOT+localImage;
			DownloadAndShowImage(url, localImage);
		}
		else if(type==4){//프로그레스 로드
			path=Environment.getDataDirectory().getAbsolutePath();
			path= path+Common.FILE_ROOT+localImage;
			// On a version update every file is fetched again and counted before the download,
			// whether or not it succeeds. Otherwise an existing file counts at once, and a missing
			// one counts only when DownloadImage succeeds.
			if(Common.COMMON_VERSIONUP){
				MainTitleAct.progress_cnt++;
				DownloadAndShowImage(url, localImage);
				
			}
			else {
				File compare = new File(path);
				if(compare.exists()){
					Log.i("SW", "NET : "+MainTitleAct.progress_cnt+"번 파일이 존재해");
					MainTitleAct.progress_cnt++;
				}
				else DownloadImage(url, localImage);
			}
		}
	}
	@Override
	protected void onCancelled() 
	{
	}
	/**
	 * Flags not taken by a shorter constructor stay false, and btn_w and btn_h stay 0.
	 */
	public NetworkImage(Context context, String url, ImageView root, int type,boolean style){
		this.context = context; 
		this.url = url;
		this.root = root;
		this.type = type;
		this.style = style;
	}
	public NetworkImage(Context context, String url, ImageView root, int type,boolean style, boolean isBtn){
		this.context = context; 
		this.url = url;
		this.root = root;
		this.type = type;
		this.style = style;
		this.isBtn = isBtn;
	}
	public NetworkImage(Context context, String url, ImageView root, int type,boolean style, boolean isBtn, boolean isTopBtn, int btn_w,int btn_h){
		this.context = context; 
		this.url = url;
		this.root = root;
		this.type = type;
		this.style = style;
		this.isBtn = isBtn;
		this.isTopBtn=isTopBtn;
		this.btn_w=btn_w;
		this.btn_h=btn_h;
	}
	/**
	 * Saves the file without showing it. The buffer is sized from Content-Length, so when the
	 * server sends none the length is -1, the allocation throws, and the method returns false with
	 * nothing counted. MODE_PRIVATE overwrites any older file of that name.
	 */
	boolean DownloadImage(String url, String FileName){
		boolean downloaded=false;
		try {
			URL imageurl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) imageurl.openConnection();
			int len = con.getContentLength();
			Common.debug(url+FileName+" 이미지 사이즈 : "+len);
			byte[] raster = new byte[len];
			DataInputStream dis = new DataInputStream(con.getInputStream());
			FileOutputStream fos = context.openFileOutput(FileName, Context.MODE_PRIVATE);
			dis.readFully(raster);
			fos.write(raster);
			dis.close();
			fos.close();
			con.disconnect();
			MainTitleAct.progress_cnt++;
			downloaded=true;
		} catch (Exception e) {
		}
		return downloaded;
	}
	boolean DownloadAndShowImage(String url, String FileName){
		boolean downloaded=false;
		try {
			URL imageurl = new URL(url);
			Common.debug(FileName+"====================FileName!!======================");
			HttpURLConnection con = (HttpURLConnection) imageurl.openConnection();
			int len = con.getContentLength();
			Common.debug(url+FileName+" ==============이미지 사이즈 ==============: "+len);
			byte[] raster = new byte[len];
			DataInputStream dis = new DataInputStream(con.getInputStream());
			FileOutputStream fos = context.openFileOutput(FileName, Context.MODE_PRIVATE);
			dis.readFully(raster);
			fos.write(raster);
			dis.close();
			fos.close();
			con.disconnect();
			// Decodes from the bytes already in memory rather than rereading the file. If the
			// bytes are not an image, the null result reaches the runnable, where a scaling call
			// throws into its catch.
			final Bitmap loaded = BitmapFactory.decodeByteArray(raster, 0, raster.length);
			root.post(new Runnable() {
				public void run() {
					try {
						Bitmap bitmap = loaded;
						root.setImageBitmap(bitmap);
						if(style)root.setScaleType(ImageView.ScaleType.FIT_XY);
						if(isBtn){
							bitmap=Bitmap.createScaledBitmap(bitmap, 77, 77, false);
							root.setImageBitmap(bitmap);
						}
						if(isTopBtn){
							bitmap=Bitmap.createScaledBitmap(bitmap, btn_w, btn_h, false);
							root.setImageBitmap(bitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// true means the file was written and the update posted, not that the image decoded.
			downloaded=true;
		} catch (Exception e) {
			e.printStackTrace();
					Common.debug("===================DownloadAndShowImage error !!===url:"+url);
		}
		return downloaded;
	}
}
