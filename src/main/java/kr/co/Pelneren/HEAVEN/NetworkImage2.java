/*
 * A Runnable that sets an image from a URL as a view's background, using NetworkImage's file
 * naming and type codes 1 to 3. run does its network reads on whatever thread executes it. Type 1
 * uses the file in the data directory plus Common.FILE_ROOT when it exists, and types 2 and 3
 * always download.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkImage2 implements Runnable{
	//root 변수에 화면에 보여질 이미지 객체를 넘겨받습니다.
	//url 은 인터넷상의 이미지주소
	Context context;
	View root;
	String url;
	String path;
	int type;
	boolean style;
	public NetworkImage2(Context context, String url, View root, int type,boolean style){
		this.context = context; 
		this.url = url;
		this.root = root;
		this.type = type;
		this.style = style;
	}
	
	public void run()
	{
		int idx=url.lastIndexOf('/');
		String localImage=url.substring(idx+1);
		int chk=url.indexOf("http://i4.ytimg.com/vi/");
		if(chk==0){
			String[] list=url.split("/");
			localImage=list[list.length-2]+"_"+list[list.length-1];
		}
		if(type==1){//이미지 로드 
			path=Environment.getDataDirectory().getAbsolutePath();
			path= path+Common.FILE_ROOT+localImage;
			File compare = new File(path);
			if(!compare.exists())DownloadImage(url, localImage);			
			else root.setBackgroundDrawable(Drawable.createFromPath(path));
		}
		else if(type==2){//이미지 덮어쓰기 로드 
			// path must be set before DownloadImage, which builds the background from it after
			// writing the file.
			path=Environment.getDataDirectory().getAbsolutePath()+Common.FILE_ROOT+localImage;
			DownloadImage(url, localImage);
		}
		else if(type==3){//이미지 새로쓰기 로드
			path=Environment.getDataDirectory().getAbsolutePath();
			path= path+Common.FILE_ROOT+localImage;
			DownloadImage(url, localImage);
		}
	}
	
			/**
			 * A missing Content-Length gives -1, so the allocation throws and the method returns
			 * false without touching the view.
			 */
			boolean DownloadImage(String url, String FileName){
			boolean downloaded=false;
			try {
				URL imageurl = new URL(url);
				HttpURLConnection con = (HttpURLConnection) imageurl.openConnection();
				int len = con.getContentLength();
				byte[] raster = new byte[len];
				DataInputStream dis = new DataInputStream(con.getInputStream());
				FileOutputStream fos = context.openFileOutput(FileName, Context.MODE_PRIVATE);
				dis.readFully(raster);
				fos.write(raster);
				dis.close();
				fos.close();
				con.disconnect();
				root.setBackgroundDrawable(Drawable.createFromPath(path));
				downloaded=true;
			} catch (Exception e) {}
			return downloaded;
		}
}
