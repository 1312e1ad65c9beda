package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import data.Folderable_List_data;

import java.io.File;
import java.util.ArrayList;

import kr.co.Pelneren.HEAVEN.R;

public class Folderable__ListAdapter extends ArrayAdapter<Folderable_List_data> {

    /**
     * ImageLoader.getInstance() returns one process-wide loader, so it must be configured
     * elsewhere before the first displayImage call.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageLoadingListener imageListener;

    private String path;
    ArrayList<Folderable_List_data> items;
    Context mContext;


    public Folderable__ListAdapter(Context context, int textviewResourceId,
                              ArrayList<Folderable_List_data> items) {
        super(context, textviewResourceId, items);

        this.items = items;
        this.mContext = context;

        imageLoader = ImageLoader.getInstance();
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888. Memory and disk
        // caching let a row scrolled back into view skip the refetch.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Every callback in this listener is empty, so loads behave exactly as the library does by
        // default.
        imageListener = new ImageDisplayListener();
    }

    class Holder {
        ImageView list_item_image;
        TextView list_item_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        Holder holder;

        // A null convertView means there is no row to recycle. Inflating with the parent but
        // attachToRoot false applies the parent's layout params and leaves attaching to the
        // ListView.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            holder = new Holder();
            holder.list_item_image = (ImageView) v.findViewById(R.id.list_item_image);
            holder.list_item_title = (TextView) v.findViewById(R.id.list_item_title);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        // An empty IMGFILE720 means there is no image, and a null value would throw here.
        if (items.get(position).getIMGFILE720().length() > 0) {

            String url = items.get(position).getIMGFILE720();
            // For a URL ending in "/img/a.jpg", idx points at the last slash and localImage
            // becomes "a.jpg". If there is no slash, idx is -1 and the whole URL is used as the
            // name.
            int idx = url.lastIndexOf('/');
            // file name after the last slash
            String localImage = url.substring(idx + 1);

            /* local copy in the app's files directory */
            path = Environment.getDataDirectory().getAbsolutePath();
            // With the usual data directory "/data", this yields
            // "/data/data/<app_pakage>/files/a.jpg".
            path = path + "/data/" + getContext().getString(R.string.app_pakage) + "/files/" + localImage;

            // The file is checked on every bind, so a local copy that appears later wins over the
            // network from then on.
            if (new File(path).exists() == false) { // no local copy, load from the network
                imageLoader.displayImage(url, holder.list_item_image, options, imageListener);
            } else {
                String imageUri = "file://" + path;
                imageLoader.displayImage(imageUri.toString(), holder.list_item_image, options, imageListener);
            }

        } else {
            // The default image must be set explicitly, or a recycled row would keep the previous
            // item's picture.
            holder.list_item_image.setImageResource(R.drawable.list_pic_default);
        }

        String subject = items.get(position).getWR_SUBJECT();
        String content = items.get(position).getWR_CONTENT();
        if (content.length() > 50) content = content.substring(0, 50);
        String date = items.get(position).getWR_DATETIME();  //获取日期

        holder.list_item_title.setText(subject);

        return v;
    }


    /**
     * The load callbacks are left empty, so no view is changed on start, failure, completion or
     * cancel.
     */
    private class ImageDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
