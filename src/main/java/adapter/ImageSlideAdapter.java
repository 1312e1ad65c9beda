/*
 * Pages through ImageSlideData items, building one slide per item with a title, a subtitle and an
 * image. Each slide's click sends a Message to the caller's Handler, with what set to the item
 * type and obj set to a StaggeredGrid_Main_Data built from the item, so the Handler's owner
 * decides what opens. Types 4 and 100 are tapped through a play button; other types hide the
 * button and make the image tappable. instantiateItem adds the inflated view to the container and
 * returns it as the page key, and destroyItem removes that same view. Only the four-argument
 * constructor sets the context, inflater, Handler and loader that instantiateItem needs.
 */
package adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import data.ImageSlideData;

import java.util.ArrayList;

import kr.co.Pelneren.HEAVEN.Common;
import kr.co.Pelneren.HEAVEN.R;

import staggeredgrid.StaggeredGrid_Main_Data;

public class ImageSlideAdapter extends PagerAdapter {

    /**
     * These hold the views of whichever slide was instantiated last. ViewPager builds neighbouring
     * pages ahead of time, so they are overwritten constantly.
     */
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mNick;

    private ArrayList<ImageSlideData> mItems;

    private LayoutInflater mInflater;
    private ViewPager mSlidingViewPager;
    private Context mContext;
    private Application mAppContext;

    private ImageLoadingListener mImageListener;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    private Handler mHandler;

    private Button btn_play;
    private ImageView flash_of_light;

    private ImageLoader imageLoader;
    private DisplayImageOptions opt;
    private ImageLoadingListener imageListener;

    private String path;
    RotateAnimation rtanim;

    public ImageSlideAdapter(Context context,Application app, ArrayList<ImageSlideData> items, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.mAppContext = app;
        this.mItems = items;

        this.imageLoader = ImageLoader.getInstance();
        this.opt = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // RotateAnimation(from, to, pivotX, pivotY) turns from 0 to 350 degrees about the absolute
        // pixel point (15, 15).
        rtanim = new RotateAnimation(0,350,15,15);
        this.imageListener = new ImageDisplayListener();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mImageLoader = ImageLoader.getInstance();
        // A failed load shows image_default_fail and a null or empty URI shows image_default_no.
        // No bitmapConfig is set, so the library's default pixel format applies.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_default_fail)
                .showImageForEmptyUri(R.drawable.image_default_no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mImageListener = new ImageDisplayListener();

    }

    /**
     * This constructor sets only the items, so getCount works but instantiateItem would
     * dereference a null context, inflater and Handler.
     */
    public ImageSlideAdapter(Context context, ArrayList<ImageSlideData> items) {
        this.mItems = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough to match
        // a key to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageSlideData item = mItems.get(position);
        // The display width is in pixels and feeds the 16:9 height below.
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();  // deprecated

        View view = mInflater.inflate(R.layout.view_pager_slide, container, false);


        // This looks the pager up by id from the container, and findViewById also matches the
        // container itself.
        mSlidingViewPager = (ViewPager) container.findViewById(R.id.image_slide);
        mImageView = (ImageView) view.findViewById(R.id.image_display);

        mTitle = (TextView) view.findViewById(R.id.slide_title);
        mNick = (TextView) view.findViewById(R.id.slide_nick);


        mTitle.setText(item.getSUBJECT());
        mNick.setText(item.getContent());

        if (item.getURL().length() > 0) {
            ViewGroup.LayoutParams params = mSlidingViewPager.getLayoutParams();
            // With a width of 1080 px, 1080 * 9 / 16 gives 607 after integer division. This sets
            // the whole pager's height, which every slide shares.
            params.height = width * 9 / 16;

            mSlidingViewPager.setLayoutParams(params);
            mImageLoader.displayImage(item.getURL(), mImageView, options, mImageListener);
        } else {
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            // no image: collapse this slide's image, not the pager that its neighbours share
            params.height = 0;

            // A zero height hides the image, and the "no image" drawable is set as the background
            // instead.
            mImageView.setLayoutParams(params);
            mImageView.setBackgroundResource(R.drawable.image_default_no);
        }


        btn_play = (Button) view.findViewById(R.id.btn_play);

        // types 4 and 100 use the play button, others open on image click
        if (item.getTYPE() == 4 || item.getTYPE() == 100) {
            // Common.Playlist is written when the page is instantiated, not when it is tapped.
            // Because neighbours are built early, the last type-100 slide instantiated wins.
            if (item.getTYPE() == 100)
                Common.Playlist = item.getWEB_URL();
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The Handler tells the two actions apart by what, which is the item type. obj
                    // carries the menu id, title, column count and web URL.
                    Message mess = new Message();

                    mess.what = item.getTYPE();

                    StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
                    md.setMENU_ID(item.getMENU_ID());
                    md.setTITLE(item.getSUBJECT());
                    md.setCol_count(item.getCol_count());
                    md.setURLS(item.getWEB_URL());
                    mess.obj = md;
                    mHandler.sendMessage(mess);
                }
            });
        } else {
            btn_play.setVisibility(View.GONE);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    Message mess = new Message();
                    mess.what = item.getTYPE();

                    StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
                    md.setMENU_ID(item.getMENU_ID());
                    md.setTITLE(item.getSUBJECT());
                    md.setCol_count(item.getCol_count());
                    md.setURLS(item.getWEB_URL());
                    // Unlike the play-button message, this one also fills link (the same web URL)
                    // and bo_table.
                    md.setLink(item.getWEB_URL());
                    md.setBo_table(item.getBo_table());
                    mess.obj = md;
                    mHandler.sendMessage(mess);
                }
            });
        }


        // PagerAdapter expects instantiateItem to add its page to the container itself, or the
        // page would never be displayed.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    /**
     * All four callbacks are empty, so image loading changes nothing beyond the display options.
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
