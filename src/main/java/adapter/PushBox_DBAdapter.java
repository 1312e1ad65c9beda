/*
 * Lists stored push messages from the cursor that PushBox_Act supplies, grouped by day: the first
 * row of each day shows a header with the date and a localized weekday. Each row shows the
 * message, its URL, the time part of its date and, when present, an image loaded with Picasso.
 * Selection state lives in a boolean array indexed by cursor position; it is sized to the cursor
 * and cleared whenever the cursor changes. Check changes are counted and reported back through
 * con.setAllChecked. A long press confirms deletion through con.dellDb, and tapping the URL opens
 * it through showDetail according to its prefix.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import kr.co.Pelneren.HEAVEN.Common;
import kr.co.Pelneren.HEAVEN.PushBox_Act;
import kr.co.Pelneren.HEAVEN.R;
import kr.co.Pelneren.HEAVEN.WebViewSingle;

public class PushBox_DBAdapter extends CursorAdapter {
    /**
     * Both rows use one layout; the type only decides whether the day header is visible.
     */
    private static final int VIEW_TYPE_GROUP_START = 0;
    private static final int VIEW_TYPE_GROUP_CONT = 1;

    /**
     * One slot per cursor position. Its length equals the cursor's row count taken at construction
     * or at changeCursor.
     */
    boolean[] checked;
    boolean mAllCheck;
    boolean isCheckBoxVisible;

    PushBox_Act con;

    public class ViewHolder {
        LinearLayout header_layout;
        TextView header_text;
        RelativeLayout row;
        TextView content;
        TextView url;
        TextView date;
        CheckBox check;
        ImageView arrow;
        ImageView pimg;
    }

    public PushBox_DBAdapter(PushBox_Act context, Cursor c) {
        super(context, c);
        con = context;
        // The cursor must be non-null here because its count sizes the selection array.
        checked = new boolean[c.getCount()];
        Arrays.fill(checked, false);

    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Swapping the cursor clears every selection but leaves mAllCheck as it was. A null cursor
        // would throw when its count is read.
        checked = new boolean[cursor.getCount()];
        Arrays.fill(checked, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.pushbox_item, parent, false);

        viewHolder.header_layout = (LinearLayout) view.findViewById(R.id.push_box_header_layout);
        viewHolder.header_text = (TextView) view.findViewById(R.id.push_box_header_text);
        viewHolder.row = (RelativeLayout) view.findViewById(R.id.pushbox_row);
        viewHolder.content = (TextView) view.findViewById(R.id.pushbox_item_content);
        viewHolder.url = (TextView) view.findViewById(R.id.pushbox_item_url);
        viewHolder.date = (TextView) view.findViewById(R.id.pushbox_item_date);
        viewHolder.pimg = (ImageView) view.findViewById(R.id.pimg);

        viewHolder.arrow = (ImageView) view.findViewById(R.id.pushbox_arrow);
        viewHolder.check = (CheckBox) view.findViewById(R.id.pushbox_checkbox);
        // Without this, the checkbox could take focus from the row so that row clicks stop
        // reaching the row itself.
        viewHolder.check.setFocusable(false); // disable transfer focus to checkbox.
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String type = cursor.getString(cursor.getColumnIndex("petc"));
        final String bid = cursor.getString(cursor.getColumnIndex("bid"));
        String pimg = cursor.getString(cursor.getColumnIndex("pimg"));

        final int position = cursor.getPosition();
        final String go_url = cursor.getString(cursor.getColumnIndex("url"));
        String push_msg = cursor.getString(cursor.getColumnIndex("msg"));
        String temp = cursor.getString(cursor.getColumnIndex("date"));


        // The date column must be year-month-day, a space, then the time. Text before the last
        // space is the day, and text after it is the time shown in the row. With no space,
        // lastIndexOf gives -1 and substring throws.
        int temp_position = cursor.getString(cursor.getColumnIndex("date")).lastIndexOf(" ");
        String push_date = temp.substring(0, temp_position);

      String[] dates =  push_date.split("-");


        // MONTH is 0 based
        Calendar cal = Calendar.getInstance();
        // All three dash-separated parts must be integers. Only the year, month and day are set,
        // and the time of day stays at the current time.
        cal.set(Calendar.YEAR, Integer.parseInt(dates[0]));
        cal.set(Calendar.MONTH, Integer.parseInt(dates[1])-1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the switch maps to string
        // resources.
        int yoil_int = cal.get(Calendar.DAY_OF_WEEK) ;
        String yoil="";

        switch (yoil_int) {
            case 1:
                yoil = context.getResources().getString(R.string.Sunday);
                break;
            case 2:
                yoil = context.getResources().getString(R.string.Monday);
                break;
            case 3:
                yoil = context.getResources().getString(R.string.Tuesday);
                break;
            case 4:
                yoil = context.getResources().getString(R.string.Wednesday);
                break;
            case 5:
                yoil = context.getResources().getString(R.string.Thursday);
                break;
            case 6:
                yoil = context.getResources().getString(R.string.Friday);
                break;
            case 7:
                yoil = context.getResources().getString(R.string.Saturday);
                break;
        }
        

        // Row 0 always opens a group because isNewGroup reads the previous row. Any other row
        // opens a group when its day differs from the row above.
        int viewtype = 0;
        if (position == 0) {
            viewtype = VIEW_TYPE_GROUP_START;
        } else if (isNewGroup(cursor, position)) {
            viewtype = VIEW_TYPE_GROUP_START;
        } else {
            viewtype = VIEW_TYPE_GROUP_CONT;
        }

        if (viewtype == VIEW_TYPE_GROUP_START) {
            holder.header_layout.setVisibility(View.VISIBLE);
        } else {
            holder.header_layout.setVisibility(View.GONE);
        }

        // show the attached image if there is one
        if (pimg.length() > 3) {
            holder.pimg.setVisibility(View.VISIBLE);
            Picasso.with(con).load(pimg).into(holder.pimg);
        } else {
            holder.pimg.setVisibility(View.GONE);
        }


        // The header reads "day | weekday" and is only visible on group-start rows.
        holder.header_text.setText(push_date +" | "+ yoil);
        holder.content.setText(push_msg);
        holder.url.setText(go_url);
        holder.date.setText(temp.substring(temp_position + 1));


        // bid is captured per bind, so the dialog deletes the row it was opened on. Returning
        // false leaves the long click unconsumed.
        holder.row.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(con).setTitle(R.string.str_delete).setMessage(R.string.str_is_delete).setPositiveButton(R.string.str_confirm
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        con.dellDb(bid);
                    }
                }).setNegativeButton(R.string.str_close, null).show();
                return false;
            }
        });

        holder.url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty URL makes the tap do nothing.
                if (go_url.length() > 0)
                    showDetail(go_url);
            }
        });

        // The listener is replaced before setChecked, so a recycled view's old listener cannot
        // write into another row's slot. When all are checked, boxes are simply ticked.
        if (isCheckBoxVisible) {
            holder.check.setVisibility(View.VISIBLE);
            // position is captured when the row is bound, so each box writes only its own slot.
            // Every change then recounts all slots.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checked[position] = isChecked;
                    isCheckBoxAllChecked();
                }
            });
            // setChecked fires the listener attached just above when the state changes, which
            // updates checked[position] and reports the count to the activity.
            if (mAllCheck)
                holder.check.setChecked(true);
            else {
                holder.check.setChecked(checked[position]);
            }
        } else {
            holder.check.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the day of the previous row and restores the cursor to the current position, so the
     * caller stays on the row it is binding. It must not be called for position 0, because it
     * moves to position - 1.
     */
    private boolean isNewGroup(Cursor cursor, int position) {

        String temp = cursor.getString(cursor.getColumnIndex("date"));
        int temp_position = cursor.getString(cursor.getColumnIndex("date")).lastIndexOf(" ");
        String curDate = temp.substring(0, temp_position);

        cursor.moveToPosition(position - 1);
        String pre_temp = cursor.getString(cursor.getColumnIndex("date"));
        int pre_temp_position = cursor.getString(cursor.getColumnIndex("date")).lastIndexOf(" ");
        String preDate = pre_temp.substring(0, pre_temp_position);
        cursor.moveToPosition(position);

        if (!curDate.equals(preDate)) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the flag; boxes appear or hide the next time rows are bound.
     */
    public void setCheckBoxVisible(boolean flag) {
        this.isCheckBoxVisible = flag;
    }

    /**
     * Flips select-all and copies the new value into every slot. Visible boxes change only when
     * rows are rebound.
     */
    public void setAllCheck() {
        if (!mAllCheck)
            mAllCheck = true;
        else {
            mAllCheck = false;
        }
        for (int i = 0; i < checked.length; i++) {
            checked[i] = mAllCheck;
        }
    }

    /**
     * Unlike the toggle above, this sets select-all to the given value, then copies it into every
     * slot.
     */
    public void setAllCheck(boolean fg) {
        mAllCheck = fg;
        for (int i = 0; i < checked.length; i++) {
            checked[i] = mAllCheck;
        }
    }

    /**
     * Reports to the activity on every call. With an empty array the count of 0 equals the length
     * of 0, so an empty list reports all checked.
     */
    public void isCheckBoxAllChecked() {
        int total_cnt = 0;
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                total_cnt++;
            }
        }

        if (total_cnt == checked.length) {
            mAllCheck = true;

            con.setAllChecked(true);
        } else {
            mAllCheck = false;

            con.setAllChecked(false);
        }
    }

    /**
     * Returns cursor positions, not row ids, in ascending order. They are valid only for the
     * cursor that is current when this is called.
     */
    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> pos = new ArrayList<Integer>();

        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {

                pos.add(i);
            }
        }
        return pos;
    }

    /**
     * Go URL address
     *
     */
    private void showDetail(String url) {
        // contains is used, so a prefix anywhere in the URL selects the branch. A "webto:" URL has
        // every occurrence of "webto:" removed, is trimmed, and goes to the default browser.
        if (url.contains("webto:")) { // Open Web Browser
            Common.getInstance().sendDefaultBrowser(con,url.replace("webto:", "").trim());
        } else if (url.contains("webv:")) { // Open WebViewSingle
            // substring(5) drops the first five characters, which are the "webv:" prefix when the
            // URL starts with it; "webv:page" becomes "page".
            String webview_activity_string = url.substring(5);
            String img_version = Common.IMG_VERSION;
            String ch_id = Common.CH_ID;

            int icon_id = Common.ICON_ID;

            Common.getCommonParameter(img_version, ch_id, icon_id);
            Common.SetSingleUrl(webview_activity_string);
            // The target is passed through Common.SetSingleUrl rather than as intent extras.
            Intent i = new Intent(con, WebViewSingle.class);
            con.startActivity(i);
        } else { // do default action
            // Any other URL is sent to the default browser unchanged.
            Common.getInstance().sendDefaultBrowser(con,"" + url);
        }
    }

}
