/*
 * Binds StaggeredGrid_Item objects to staggered-grid cells, each made of an image and a title
 * strip, all using one layout. getView reuses a recycled cell through Holder and attaches two
 * click listeners that post a StaggeredGrid_Main_Data to the Handler, with the item's type as the
 * message code. It then places the title strip from the cell type and colors it from the item's
 * field color. The thumbnail loads from a local file, the network, or a drawable resource named by
 * the URL's last path segment.
 */
package staggeredgrid;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import kr.co.Pelneren.HEAVEN.R;

public class STGVAdapter extends BaseAdapter {
    private ArrayList<StaggeredGrid_Item> mItems;
    private Context mContext;
    private Application mAppContext;
    private Handler mHandler;
    /**
     * Unlike the list adapter's options, there is no fail or empty-URI placeholder, only RGB_565
     * and memory and disk caching.
     */
    private DisplayImageOptions options;
    private ImageLoadingListener imageListener;
    private ImageLoader imageLoader;
    private String path;

    public STGVAdapter(Context context, Application appContext,
                       ArrayList<StaggeredGrid_Item> items, Handler handler) {
        mContext = context;
        mAppContext = appContext;

        mItems = items;
        mHandler = handler;
        // The loader singleton must already be initialized before getView calls displayImage.
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).build();

        imageListener = new ImageDisplayListener();

    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position; data leaves the adapter only through the Handler
        // messages.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position past the list's end throws IndexOutOfBoundsException.
        final StaggeredGrid_Item item = mItems.get(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();

            convertView = View.inflate(mContext, R.layout.cell_stgv, null);
            holder.img_content = (STGVImageView) convertView.findViewById(R.id.img_content);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.cell_stgv_layout = (LinearLayout) convertView.findViewById(R.id.cell_stgv_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Re-created on every call so the listener captures this call's item. The payload copies
        // menu id, subject as title, column count, the web URL into both URLS and link, and the
        // board table; unlike STGLISTVAdapter, no image URL is sent.
        holder.img_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                @SuppressWarnings("static-access")
                Message mess = new Message();
                mess.what = item.getTYPE();

                StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
                md.setMENU_ID(item.getMENU_ID());
                md.setTITLE(item.getSUBJECT());
                md.setCol_count(item.getCol_count());
                md.setURLS(item.getWEB_URL());
                md.setLink(item.getWEB_URL());
                md.setBo_table(item.getBo_table());

                mess.obj = md;

                mHandler.sendMessage(mess);
            }
        });

        // Posts the same payload as the image listener.
        holder.cell_stgv_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                @SuppressWarnings("static-access")
                Message mess = new Message();
                mess.what = item.getTYPE();

                StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
                md.setMENU_ID(item.getMENU_ID());
                md.setTITLE(item.getSUBJECT());
                md.setCol_count(item.getCol_count());
                md.setURLS(item.getWEB_URL());
                md.setLink(item.getWEB_URL());
                md.setBo_table(item.getBo_table());

                mess.obj = md;

                mHandler.sendMessage(mess);
            }
        });


        // New params are built on every call, so a recycled cell never keeps the previous item's
        // placement. The cell type must not be null, because equals is called on it.
        RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // celltype1이면 제목 영역을 하단에, 아니면 이미지 아래에 배치
        if (item.getCELLTYPE().equals("celltype1"))
            nParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        else
            nParams.addRule(RelativeLayout.BELOW, R.id.img_content);


        // The color string goes to Color.parseColor as is, so it must carry its own "#", e.g.
        // "#FFFFFF"; an unparseable string throws IllegalArgumentException. A null color sets
        // nothing, so a recycled cell keeps the previous item's background.
        if (item.getFieldcolor() != null) {
            String fcolor = item.getFieldcolor();
            holder.cell_stgv_layout.setBackgroundColor(Color.parseColor(""
                    + fcolor));

        }

        holder.cell_stgv_layout.setLayoutParams(nParams);
        holder.tv_info.setText(item.getSUBJECT());

        // IS_SUBJECT must not be null; "1" hides the title strip, and any other value shows it.
        if (item.getIS_SUBJECT().equals("1")) {
            holder.cell_stgv_layout.setVisibility(View.GONE);
        } else {
            holder.cell_stgv_layout.setVisibility(View.VISIBLE);
        }

        // Reads the public fields directly; these are the same values getWIDTH and getHEIGHT
        // return.
        holder.img_content.mHeight = item.height;
        holder.img_content.mWidth = item.width;

        // The thumbnail URL must not be null, because contains and lastIndexOf are called on it.
        String url = item.getThum_url();
        // The local-file-or-network lookup works as in STGLISTVAdapter: the file is named after
        // the URL's last path segment and sits under the app's files directory.
        if (url.contains("http:")) {

            int idx = url.lastIndexOf('/');
            String localImage = url.substring(idx + 1);

            path = Environment.getDataDirectory().getAbsolutePath();
            path = path
                    + "/data/" + parent.getContext().getString(R.string.app_pakage)
                    + "/files/" + localImage;
            File file = new File(path);

            if (!file.exists()) {
                imageLoader.displayImage(url, holder.img_content, options,
                        imageListener);
            } else {
	            String imageUri = "file://" + path;
                imageLoader.displayImage(imageUri.toString(), holder.img_content,
                        options, imageListener);
            }
        } else {

            // Without "http:", the last path segment is treated as a drawable resource name in the
            // app's package. Example: "img/banner01" looks up drawable banner01. getIdentifier
            // returns 0 when no such resource exists.
            int idx = url.lastIndexOf('/');
            String localImage = url.substring(idx + 1);

            Resources res = mAppContext.getResources();
            int id = res.getIdentifier(localImage, "drawable", mAppContext.getPackageName());

            String imageUri = "drawable://" + id;

            imageLoader.displayImage(imageUri, holder.img_content, options,
                    imageListener);

        }

        return convertView;
    }

    /**
     * Empty overrides of every loading callback.
     */
    private class ImageDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    /**
     * Caches a cell's three child views so they are looked up only on inflate.
     */
    class Holder {
        LinearLayout cell_stgv_layout;
        TextView tv_info;
        STGVImageView img_content;
    }
}
