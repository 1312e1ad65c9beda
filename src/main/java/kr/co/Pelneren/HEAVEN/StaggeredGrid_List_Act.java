/*
 * Shows a paged staggered grid of board entries fetched from a server and opens a detail screen
 * when an entry is chosen. onCreate builds the dialog, Volley queue and a Handler, then a thread
 * calls get_data, which posts the page, bo_table and bbstype. The success listener stores the raw
 * body in get_data_response and sends message 0, which runs get_data_AsyncTask to parse it, append
 * the items to mItemList (the adapter's list), advance page and cache images. Grid load-more calls
 * get_data again with the current page. The Handler is passed to the adapter; messages other than
 * 0 carry a StaggeredGrid_Main_Data and choose the next screen.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.alexvasilkov.foldablelayout.sample.activities.FoldableListActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.youtube.player.YouTubeIntents;
import com.squareup.picasso.Picasso;

import data.App_Url;

import java.io.DataInputStream;
import java.io.File;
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

public class StaggeredGrid_List_Act extends Activity {

    /**
     * Page index sent with each request, starting at 0; it is raised only in
     * get_data_AsyncTask.onPostExecute after a load appended items, so an empty or failed load
     * asks for the same page again.
     */
    private int page = 0;
    ProgressDialog progressDialog;
    static String LIST_DATA2 = "TR_LIST.dat";
    ArrayList<StaggeredGrid_Item> mItemList;
    STGLISTVAdapter mAdapter;

    private View topheader;

    StaggeredGridView stgv;
    StaggeredGrid_List_Act self;
    private Json_Parser j_parser;

    FrameLayout staggered_grid_main_framelayout;
    LinearLayout staggered_grid_main_linearlayout;
    RelativeLayout main_title_layout;
    TextView main_title_text;
    String subtitle;
    String bo_table;
    String bbstype;

    ImageButton title_back_button;
    ImageButton title_exit_button;

    ImageView main_title_menu;
    ImageView main_title_search;
    ImageView main_title_pushbox;

    /**
     * Static, so each new instance of this activity replaces the queue in its onCreate.
     */
    public static RequestQueue mRequestQueue;	// 전역 변수로 RequestQueue선언한다.
    /**
     * Raw body of the latest successful response, handed from the Volley listener to
     * get_data_AsyncTask through this field instead of through the message.
     */
    private String get_data_response;
    private Response.ErrorListener errorListener;
    private Response.Listener<String> get_data_successListener;
    private Handler mHandler;

    private WebView webwindow;

    private static final boolean isBackgroundWholeImage = true;

    private ResizingImageView mResizingImageView;
    List<PackageInfo> appinfo;
    String packageName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staggered_grid_list);
        // Non-cancelable spinner shown before the first load; setTop, the error paths and onResume
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Now Loading...");
        progressDialog.setCancelable(false);
        j_parser = new Json_Parser();
        mRequestQueue = Volley.newRequestQueue(this);
        progressDialog.show();

        // Dispatches on msg.what: 0 parses the stored response; 1, 8 and 4 open a detail list, a
        // FoldableListActivity or a link; any other value opens a detail list with a dark variant
        // for B42.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0){
                    new get_data_AsyncTask().execute();
                }
                else if(msg.what == 1){

                    StaggeredGrid_Main_Data md = (StaggeredGrid_Main_Data)msg.obj;
                    String menu_id = md.getMENU_ID();
                    String title = md.getTITLE();
                    String bo_table = md.getBo_table();
                    String content = md.getCONTENT();
                    String url = md.getURLS();
                    Intent intent;



                    // Boards B41, B32 and B22 open the zoom variant; every other board opens the
                    // plain list.
                    if (bo_table.equals("B41") || bo_table.equals("B32") || bo_table.equals("B22")){
                        intent = new Intent(StaggeredGrid_List_Act.this, fadinglist_zoom.class);
                    }else{
                        intent = new Intent(StaggeredGrid_List_Act.this, fadinglist.class);
                    }

                    // Concatenating with "" turns a null value into the text "null" instead of
                    // passing null.
                    intent.putExtra("title", ""+title);
                    intent.putExtra("content", ""+content);
                    intent.putExtra("wr_id", ""+menu_id);
                    intent.putExtra("imgurl", ""+url);
                    intent.putExtra("bo_table", ""+bo_table);
                    // This extra is the message code, for example "1", not the bbstype field of
                    // this activity.
                    intent.putExtra("bbstype", String.valueOf(msg.what));
                    startActivity(intent);
                }
                else if(msg.what == 8){
                    // Shown while the next screen starts; onResume dismisses it when the user
                    // comes back.
                    progressDialog.show();

                    StaggeredGrid_Main_Data md = (StaggeredGrid_Main_Data)msg.obj;
                    String menu_id = md.getMENU_ID();
                    String title = md.getTITLE();
                    String bo_table = md.getBo_table();

                    Intent intent;
                    intent = new Intent(StaggeredGrid_List_Act.this, FoldableListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("bo_table", bo_table);
                    intent.putExtra("menu_id", menu_id);
                    intent.putExtra("bbstype", String.valueOf(msg.what));
                    startActivity(intent);
                }
                else if(msg.what == 4){
                    progressDialog.show();
                    Intent i;
                    StaggeredGrid_Main_Data md = (StaggeredGrid_Main_Data)msg.obj;
                    String url = md.getLink();
                    // indexOf must be above 0, so "youtube" at the very start of the string does
                    // not count.
                    if(url.indexOf("youtube") >0){
                        String[] tnp = url.split("=");
                        String VIDEO_ID = tnp[1];
                        // The two true flags ask the YouTube app to play full screen and to finish
                        // when the video ends.
                        i = YouTubeIntents.createPlayVideoIntentWithOptions(
                                StaggeredGrid_List_Act.this, VIDEO_ID, true,
                                true);
                    }else{
                        // Any other link opens in whichever app handles ACTION_VIEW for that URI.
                        i= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }

                    startActivity(i);
                }
                else{
                    // Reached for every msg.what other than 0, 1, 4 and 8.
                    progressDialog.show();
                    StaggeredGrid_Main_Data md = (StaggeredGrid_Main_Data) msg.obj;
                    String menu_id = md.getMENU_ID();
                    String title = md.getTITLE();
                    String bo_table = md.getBo_table();
                    String content = md.getCONTENT();
                    String url = md.getURLS();
                    Intent intent;
                    if (bo_table.equals("B41") || bo_table.equals("B32") || bo_table.equals("B22")) {
                        intent = new Intent(StaggeredGrid_List_Act.this, fadinglist_zoom.class);
                    } else {
                        if (bo_table.equals("B42"))
                            intent = new Intent(StaggeredGrid_List_Act.this, fadinglist_dark.class);
                        else
                            intent = new Intent(StaggeredGrid_List_Act.this, fadinglist.class);
                    }
                    intent.putExtra("title", "" + title);
                    intent.putExtra("content", "" + content);
                    intent.putExtra("imgurl", "" + url);
                    intent.putExtra("wr_id", "" + menu_id);
                    intent.putExtra("bo_table", "" + bo_table);
                    intent.putExtra("bbstype", String.valueOf(msg.what));
                    startActivity(intent);
                }
            }
        };

        // The Handler must already exist because init passes it to the adapter, and setupVolley
        // must run before get_data because the request captures the listener fields when it is
        // built.
        init();
        btinit();
        setupVolley();

       // Only enqueues the request; Volley delivers the response back on the main thread.
       new Thread(new Runnable() {
            public void run() {
                try {
                    get_data();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void setTop() {
        // Only a banner URL longer than three characters is loaded into the header image; the
        // dialog is dismissed either way.
        if (mItemList.get(0).getBANNER_IMG().length() >3) {
            mResizingImageView = (ResizingImageView) topheader.findViewById(R.id.top_view_imageview);

            Picasso.with(this).load(mItemList.get(0).getBANNER_IMG()).into(mResizingImageView);
            mResizingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        progressDialog.dismiss();
    }


    private void init() {
        staggered_grid_main_framelayout = (FrameLayout) findViewById(R.id.staggered_grid_main_framelayout);
        staggered_grid_main_linearlayout = (LinearLayout) findViewById(R.id.staggered_grid_main_linearlayout);
        main_title_layout = (RelativeLayout) findViewById(R.id.main_title_layout);
        main_title_text = (TextView) findViewById(R.id.main_title_text);

        // Requires the launching intent to carry extras with title, bo_table and bbstype; the last
        // two are sent with every request.
        subtitle = getIntent().getExtras().getString("title");
        bo_table = getIntent().getExtras().getString("bo_table");
        bbstype = getIntent().getExtras().getString("bbstype");

        main_title_text.setText(subtitle);

        title_back_button = (ImageButton) findViewById(R.id.title_back_button);
        title_exit_button = (ImageButton) findViewById(R.id.title_exit_button);
        title_back_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_exit_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        staggered_grid_main_framelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        staggered_grid_main_linearlayout.setBackgroundColor(Color.parseColor("#333333"));
        main_title_layout.setBackgroundColor(Color.parseColor("#333333"));

        stgv = (StaggeredGridView) findViewById(R.id.stgv);

        // The same dimension sets the gap between items and the left and right padding.
        int margin = getResources().getDimensionPixelSize(R.dimen.stgv_margin);

        stgv.setItemMargin(margin); // set the GridView margins
        stgv.setPadding(margin, 0, margin, 0); // have the margin on the sides as well

        // set OnLoadmoreListener
        stgv.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
            @Override
            public void onLoadmore() { // do the Loadmore here
                // LoadDataTask sends the request with the current page; page advances only once a
                // parsed response has added items.
                new LoadDataTask().execute();
            }
        });

        // This list is the one the adapter holds, so appending to it and calling
        // notifyDataSetChanged updates the grid.
        mItemList = new ArrayList<StaggeredGrid_Item>();

        topheader = getLayoutInflater().inflate(R.layout.top_image_item, null, false);
        stgv.setHeaderView(topheader);

        mAdapter = new STGLISTVAdapter(this, getApplication(), mItemList, mHandler, bbstype);
        stgv.setAdapter(mAdapter);

    }

    private void btinit() {
    }

    /**
     * The error listener dismisses the dialog and shows a toast; the success listener stores the
     * body and hands control to the Handler with message 0.
     */
    private void setupVolley() {
        // 서버로부터 응답이 잘못  돌아왔을 때 수행될 Listener를 만들어준다.
        errorListener = new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(StaggeredGrid_List_Act.this, "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
            }
        };


        // 서버로부터 응답이 정상적으로 도착했을 때 수행될 Listener를 만들어준다.
        get_data_successListener = new Response.Listener<String>() {
            public void onResponse(String data) {
                Log.d("LIST", "list loaded : " + data);
                get_data_response = data;
                // Message 0 makes the Handler start get_data_AsyncTask, so parsing runs off the
                // main thread.
                mHandler.sendEmptyMessage(0);
            }
        };
    }




    private void get_data() throws IOException {
        // getParams is called when Volley sends the request, so page is read then rather than when
        // the request is queued.
        StringRequest request = new StringRequest(Request.Method.POST, App_Url.staggeredgrid_list_url, get_data_successListener, errorListener) {
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = Common.getInstance().getParams();
                params.put("page", String.valueOf(page));
                params.put("bo_table", bo_table);
                params.put("bbstype", bbstype);
                return params;
            }
        };
        mRequestQueue.add(request);
    }



    // static method for null string checking
    static String checkSumStr(String str) {
        // Returns "" for null and the same string otherwise.
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the dialog that the Handler showed before starting another screen.
        progressDialog.dismiss();
    }

    // -------------------------------------------------------------
    // 이미지를 내려받아 내부 저장소에 저장한다.
    // -------------------------------------------------------------
    private void sdsaveImage(String imgaddres, String FileName) {

        // Streams the body at imgaddres into an app-private file named FileName; MODE_PRIVATE
        // replaces an existing file of that name, and any exception is only printed.
        try {

            URL aURL = new URL(imgaddres);

            // 연결
            HttpURLConnection con = (HttpURLConnection) aURL.openConnection();

            byte[] raster = new byte[8192];

            // 통신 스트림 가져옴
            DataInputStream dis = new DataInputStream(con.getInputStream());
            // file write stream, 파일출력 스트림 ,
            FileOutputStream fSaveStream = openFileOutput(FileName, Context.MODE_PRIVATE);
            // Read the file, byte[] read
            int read;
            // read returns -1 at end of stream; only the bytes actually read are written, since
            // the last chunk is usually shorter than 8192.
            while ((read = dis.read(raster)) != -1) {
                fSaveStream.write(raster, 0, read);
            }
            dis.close();
            fSaveStream.close();


            con.disconnect();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches each item's image in the app's files directory, downloading only those not yet on
     * disk, then refreshes the grid.
     */
    private class CheckSaveImagesAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... Void) {

            // 이미지 백그라운드로 저장
            for (int i = 0; i < mItemList.size(); i++) {

                String loc_url = mItemList.get(i).getURL();

                if (loc_url.contains("http:")) {
                    int index = loc_url.lastIndexOf('/');
                    String localimage = loc_url.substring(index + 1, loc_url.length());

                    // 데이터져장 다이렉토리 얻기위함
                    String path = Environment.getDataDirectory().getAbsolutePath()
                            + "/data/" + getApplicationContext().getString(R.string.app_pakage) + "/files/" + localimage;

                    File file = new File(path);
                    if (!file.exists()) {
                        sdsaveImage(loc_url, localimage);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (!isCancelled()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && !progressDialog.isShowing()) {
                        }
                    }
                });


                // get_data only enqueues, so this task ends before the response arrives; the
                // result returns through message 0.
                try {
                    get_data();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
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

    /**
     * Parses get_data_response and returns how many items were appended, or 0 when none were.
     */
    private class get_data_AsyncTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Holds the first stored item's code for the checks in onPostExecute.
         */
        String code = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            final ArrayList<StaggeredGrid_Item> temp = j_parser.get_staggeredgrid_menu_data_parser(get_data_response);
            if (temp.size() == 0) {
                return 0;
            } else {
                // A COUNT of "0" on the first parsed item means the server reported no entries.
                if ("0".equals(temp.get(0).getCOUNT())) {
                    // 리스트건수 없음
                    return 0;
                } else {
                    // 리스트건수 있음
                    if (temp.get(0).getCODE().equals("000")) {
                        // The items join the adapter's list on the UI thread, together with its notify
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < temp.size(); i++) {
                                    mItemList.add(temp.get(i));
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        // The runnable is posted to the main thread before this task returns, so
                        // it runs before onPostExecute and mItemList already holds the new items
                        // there.
                        return temp.size();
                    } else {
                        // Toast는 UI 스레드에서 띄운다.
                        final StaggeredGrid_Item first = temp.get(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StaggeredGrid_List_Act.this, "에러 발생 -- code = " + first.getCODE() + "\n" + first.getMESSAGE(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return 0;
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Integer result) {

            // 리스트 출력
            if (mItemList.size() > 0) {
                code = mItemList.get(0).getCODE();
                if (code.equals("000")) {
                    if (result > 0) {
                        // 리스트 있을때
                        page++;
                        // 백그라운드로 이미지를 저장한다.
                        new CheckSaveImagesAsyncTask().execute();
                        // page becomes 1 only after the first successful load, so the header
                        // banner is set once.
                        if (page == 1) {
                            setTop();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(StaggeredGrid_List_Act.this, mItemList.get(0).getMESSAGE(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached when nothing has ever been loaded: the dialog goes away and a "no list"
                // toast appears.
                progressDialog.dismiss();
                Toast.makeText(StaggeredGrid_List_Act.this, "리스트가 없습니다.", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Loads every clicked URL in the same WebView and returns true so no external browser is
     * opened.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }
    }
}
