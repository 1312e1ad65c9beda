/*
 * Renders search results as rows with a thumbnail, subject, memo excerpt, writer and date. getView
 * reuses rows through a Holder stored in the tag. It loads IMG240 with Picasso whenever that URL
 * is non-empty and otherwise shows the default picture. The memo is cut to its first 50
 * characters, and the writer and date go through Html.fromHtml so their values show in bold.
 */
package adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import data.List_Search_List_Data;

import java.util.ArrayList;

import kr.co.Pelneren.HEAVEN.R;

public class List_search__ListAdapter extends ArrayAdapter<List_Search_List_Data> {

    ArrayList<List_Search_List_Data> items;
    Context mContext;

    public List_search__ListAdapter(Context context, int textviewResourceId,
                                    ArrayList<List_Search_List_Data> items) {
        super(context, textviewResourceId, items);
        this.items = items;
        this.mContext = context;
    }

    /**
     * Holds the row's five child views so they are looked up only when a row is first inflated.
     */
    class Holder {
        ImageView knowledge_list_item_image;
        TextView knowledge_list_item_subject;
        TextView knowledge_list_item_content;
        TextView knowledge_list_item_date;
        TextView list_item_writer;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder holder;


        if (v == null) {

            LayoutInflater vi;

            vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied; the ListView gives the row default layout params.
            v = vi.inflate(R.layout.list_search_list_item, null,false);
            holder = new Holder();
            holder.knowledge_list_item_image = (ImageView) v.findViewById(R.id.knowledge_list_item_image);
            holder.knowledge_list_item_subject = (TextView) v.findViewById(R.id.knowledge_list_item_subject);
            holder.knowledge_list_item_content = (TextView) v.findViewById(R.id.knowledge_list_item_content);
            holder.knowledge_list_item_date = (TextView) v.findViewById(R.id.knowledge_list_item_date);
            holder.list_item_writer = (TextView) v.findViewById(R.id.list_item_writer);

            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();

            v.setTag(holder);
        }
        // For any non-empty IMG240, Picasso loads that URL into the row image, whichever host
        // IMGFILE names.
        if (items.get(position).getIMG240().length() > 0) {

                if (items.get(position).getIMGFILE().contains("http://i3.ytimg.com")) {
                    Picasso.with(mContext).load(items.get(position).getIMG240()).into(holder.knowledge_list_item_image);
                } else {

                    if(items.get(position).getIMG240().length()>0){
                        Picasso.with(mContext).load(items.get(position).getIMG240()).into(holder.knowledge_list_item_image);
                    }else{
                        holder.knowledge_list_item_image.setImageResource(R.drawable.list_pic_default);
                    }



                }

        } else {
            // The default picture is set explicitly so a recycled row does not keep the previous
            // result's thumbnail.
            holder.knowledge_list_item_image.setImageResource(R.drawable.list_pic_default);
        }

        String subject = items.get(position).getWR_SUBJECT();
        String content = items.get(position).getMemo();

        // The name is wrapped in <b> tags, which Html.fromHtml turns into bold text when the row
        // is bound.
        String writer = "Name : <b>" + items.get(position).getWr_name() + "</b>";


        // An 80-character memo is shown as its first 50 characters, and a null memo would throw
        // here.
        if (content.length() > 50) content = content.substring(0, 50);
        String date = "Date : <b>" + items.get(position).getWR_DATETIME() + "</b>";  //获取日期


        holder.knowledge_list_item_subject.setText(subject);
        holder.knowledge_list_item_content.setText(content);
        holder.knowledge_list_item_date.setText(Html.fromHtml(date));
        holder.list_item_writer.setText(Html.fromHtml(writer));

        return v;
    }
}
