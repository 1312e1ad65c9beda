/*
 * Turns JSON response strings into the app's data objects, with one public method per response
 * shape. Each method builds a fresh list or map and reads the top-level object. In four of the
 * list parsers, "code" decides the path: "000" means the "List" array is walked and each element
 * becomes one object, while any other code gives a single object carrying only header fields.
 * Every method catches JSONException itself, so callers always get a non-null collection that may
 * be empty or partly filled. push_Parser also writes a static field on PushBox_Act that other code
 * shares.
 */
package util;

import data.Brand_Data;
import data.Folderable_List_data;
import data.ImageSlideData;
import data.List_Search_List_Data;
import data.Push_Data;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.Pelneren.HEAVEN.Common;
import kr.co.Pelneren.HEAVEN.PushBox_Act;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import staggeredgrid.StaggeredGrid_Item;
import staggeredgrid.Video_Item;

public class Json_Parser
{

    /**
     * Reads one flat object into a single Video_Item, and index and gotime must parse as integers.
     * The add runs only after every read, so a missing key or text that isn't a JSON object
     * returns an empty list.
     */
    public ArrayList<Video_Item> get_video_list_data_parser(String json)
    {
        final ArrayList<Video_Item> glist = new ArrayList<Video_Item>();

        try
        {
            JSONObject jobj = new JSONObject(json); // header
            Video_Item VI = new Video_Item();

            VI.setCode(jobj.getString("code"));
            VI.setPlaylist(jobj.getString("playlist"));
            VI.setIndex(jobj.getInt("index"));
            VI.setGotime(jobj.getInt("gotime"));

            glist.add(VI);

        }
        catch (JSONException e)
        {

            e.printStackTrace();
        }

        return glist;
    }

    /**
     * "code" is read first, so if it is missing the exception skips the optional keys and the map
     * comes back empty. "msg" and "link_msg" are copied only when present, so a lookup for an
     * absent one returns null.
     */
    public HashMap<String, String> login_Parser(String json)
    {
        HashMap<String, String> glist = new HashMap<String, String>();

        try
        {
            JSONObject jobj = new JSONObject(json); // header

            glist.put("code", jobj.getString("code"));
            if(jobj.has("msg")){
                glist.put("msg", jobj.getString("msg"));
            }
            if(jobj.has("link_msg")){
                glist.put("link_msg", jobj.getString("link_msg"));
            }

        }
        catch (JSONException e)
        {

            e.printStackTrace();
        }

        return glist;
    }

    /**
     * Both code and count must be in the header or the list stays empty. Only a "000" code updates
     * PushBox_Act.last_update, and it does so before the array is read, so the new value stays
     * even if a later item fails.
     */
    public ArrayList<Push_Data> push_Parser(String json)
    {
        final ArrayList<Push_Data> glist = new ArrayList<Push_Data>();

        try {
            JSONObject jObject = new JSONObject(json); // header
            JSONObject jobj = null;

            String CODE = jObject.getString("code");
            String count = jObject.getString("count");
            if (CODE.equals("000")) {
                PushBox_Act.last_update =
                        jObject.getString("last_update");
            }
            // The jdata array is walked whatever the code is. Each element needs all seven keys,
            // and a missing one ends the loop with the items already added kept.
            JSONArray jdata_array = jObject.getJSONArray("jdata");

            for (int i = 0; i < jdata_array.length(); i++) {
                jobj = jdata_array.optJSONObject(i);

                Push_Data Pu = new Push_Data(
                        jobj.getString("bid"),
                        jobj.getString("ptype"),
                        jobj.getString("petc"),
                        jobj.getString("msg"),
                        jobj.getString("date"),
                        jobj.getString("pimg"),
                        jobj.getString("url")
                );
                glist.add(Pu);
            }

        }catch (JSONException e)
        {

            e.printStackTrace();
        }

        return glist;
    }

    /**
     * Copies 22 required fields into one Brand_Data. Key case differs: code, imgversion, ch_id and
     * mb_no are lower case, the rest upper case, and setWEBURL reads "WEB_URL". Because the add
     * comes last, one absent key yields an empty list rather than a half-filled object.
     */
    public ArrayList<Brand_Data> brand_Parser(String json)
    {
        ArrayList<Brand_Data> glist = new ArrayList<Brand_Data>();

        try {
            JSONObject jobj = new JSONObject(json);
            Brand_Data bd = new Brand_Data();

            bd.setCODE(jobj.getString("code"));
            bd.setIMAGEVER(jobj.getString("imgversion"));
            bd.setCH_ID(jobj.getString("ch_id"));
            bd.setTYPE(jobj.getString("TYPE"));
            bd.setMb_no(jobj.getString("mb_no"));
            bd.setVER(jobj.getString("VER"));
            bd.setLOGO_TYPE(jobj.getString("LOGO_TYPE"));
            bd.setLOGIN_USE(jobj.getString("LOGIN_USE"));
            bd.setINTRO_USE(jobj.getString("INTRO_USE"));
            bd.setMAINBG_USE(jobj.getString("MAINBG_USE"));
            bd.setUSE_SIDE_LEFT(jobj.getString("USE_SIDE_LEFT"));
            bd.setUSE_SIDE_RIGHT(jobj.getString("USE_SIDE_RIGHT"));
            bd.setUSE_PUSHBOX(jobj.getString("USE_PUSHBOX"));
            bd.setCOL_COUNT(jobj.getString("COL_COUNT"));
            bd.setINTRO_BG_SRC(jobj.getString("INTRO_BG_SRC"));
            bd.setMAIN_BG_SRC(jobj.getString("MAIN_BG_SRC"));
            bd.setWEBURL(jobj.getString("WEB_URL"));
            bd.setMEMBER_REGISTER_URL(jobj.getString("MEMBER_REGISTER_URL"));
            bd.setPPCLUB_TITLE_URL(jobj.getString("PPCLUB_TITLE_URL"));
            bd.setSHARE_IMG(jobj.getString("SHARE_IMG"));
            bd.setSHARE_ANDROID(jobj.getString("SHARE_ANDROID"));
            bd.setCOMMON_DOWN_LINK(jobj.getString("COMMON_DOWN_LINK"));

            glist.add(bd);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return glist;
    }

    public ArrayList<Folderable_List_data> Folderable_List_parser(String json){

        final ArrayList<Folderable_List_data> glist = new ArrayList<Folderable_List_data>();
        // Header strings start empty, so an optional key that is absent leaves "" in every object
        // built from this response.
        String CODE = "", COUNT = "", CATE_LIST = "", MESSAGE = "", ABOUT = "";
        try {
            JSONObject jObject = new JSONObject(json); // header
            JSONObject jobj = null;

            // code and count are required; without either, the catch returns an empty list.
            CODE = jObject.getString("code");
            COUNT = jObject.getString("count");
            if (jObject.has("msg"))
                MESSAGE = jObject.getString("msg");
            if (jObject.has("cate_list"))
                CATE_LIST = jObject.getString("cate_list");
            if (jObject.has("about"))
                ABOUT = jObject.getString("about");

            // On success each row repeats the header's code, count, cate_list and about beside its
            // own 26 fields. For example, a 3-element List with count "3" gives 3 objects, each
            // carrying "3".
            if (CODE.equals("000")) {
                JSONArray obj = jObject.getJSONArray("List");

                for (int i = 0; i < obj.length(); i++) {
                    jobj = obj.optJSONObject(i);
                    Folderable_List_data eld = new Folderable_List_data();

                    eld.setCODE(CODE);
                    eld.setCOUNT(COUNT);
                    eld.setCATE_LIST(CATE_LIST);
                    eld.setAbout(ABOUT);
                    eld.setWR_ID(jobj.getString("wr_id"));
                    eld.setWR_SUBJECT(jobj.getString("wr_subject"));
                    eld.setIMGPATH(jobj.getString("imgpath"));
                    eld.setIMGFILES(jobj.getString("imgfiles"));
                    eld.setIMGFILE720(jobj.getString("imgfile720"));
                    eld.setIMGFILE480(jobj.getString("imgfile480"));
                    eld.setIMGFILE240(jobj.getString("imgfile240"));
                    eld.setWR_CONTENT(jobj.getString("wr_content"));
                    eld.setWR_LINK1(jobj.getString("wr_link1"));
                    eld.setCA_NAME(jobj.getString("ca_name"));
                    eld.setWR_COMMENT(jobj.getString("wr_comment"));
                    eld.setWR_GOOD(jobj.getString("wr_good"));
                    eld.setWR_HIT(jobj.getString("wr_hit"));
                    eld.setMB_ID(jobj.getString("mb_id"));
                    eld.setWR_NAME(jobj.getString("wr_name"));
                    eld.setWR_1(jobj.getString("wr_1"));
                    eld.setWR_2(jobj.getString("wr_2"));
                    eld.setWR_3(jobj.getString("wr_3"));
                    eld.setWR_4(jobj.getString("wr_4"));
                    eld.setWR_5(jobj.getString("wr_5"));
                    eld.setWR_6(jobj.getString("wr_6"));
                    eld.setWR_7(jobj.getString("wr_7"));
                    eld.setWR_8(jobj.getString("wr_8"));
                    eld.setWR_9(jobj.getString("wr_9"));
                    eld.setWR_10(jobj.getString("wr_10"));
                    eld.setWR_DATETIME(jobj.getString("wr_datetime"));
                    glist.add(eld);
                }
            } else {
                // The failure object holds code, count, cate_list and msg; "about" is set only on
                // the success path.
                Folderable_List_data eld = new Folderable_List_data();
                eld.setCODE(CODE);
                eld.setCOUNT(COUNT);
                eld.setCATE_LIST(CATE_LIST);
                eld.setMESSAGE(MESSAGE);
                glist.add(eld);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return glist;
    }
    /**
     * Same two-path shape as Folderable_List_parser but with no "about" key. Rows read their own
     * image keys (imgfile, img720, img480, img240) plus bo_notice and memo, and the failure object
     * carries code, count, cate_list and msg.
     */
    public ArrayList<List_Search_List_Data> get_knowledge_list_Parser(String json)
    {
        final ArrayList<List_Search_List_Data> glist = new ArrayList<List_Search_List_Data>();
        String CODE = "", COUNT = "", CATE_LIST = "", MESSAGE = "";
        try
        {
            JSONObject jObject = new JSONObject(json); // header
            JSONObject jobj = null;

            CODE = jObject.getString("code");
            COUNT = jObject.getString("count");
            if(jObject.has("msg"))
                MESSAGE = jObject.getString("msg");
            if(jObject.has("cate_list"))
                CATE_LIST = jObject.getString("cate_list");

            if(CODE.equals("000"))
            {
                JSONArray obj = jObject.getJSONArray("List");

                // A row lacking any of its 28 keys ends the loop; the rows already added are
                // returned.
                for(int i=0; i<obj.length(); i++)
                {
                    jobj = obj.optJSONObject(i);
                    List_Search_List_Data eld = new List_Search_List_Data();

                    eld.setCODE(CODE);
                    eld.setCOUNT(COUNT);
                    eld.setCATE_LIST(CATE_LIST);
                    eld.setWR_ID(jobj.getString("wr_id"));
                    eld.setMb_id(jobj.getString("mb_id"));
                    eld.setWr_name(jobj.getString("wr_name"));
                    eld.setBO_NOTICE(jobj.getString("bo_notice"));
                    eld.setIMGPATH(jobj.getString("imgpath"));
                    eld.setIMGFILE(jobj.getString("imgfile"));
                    eld.setIMG720(jobj.getString("img720"));
                    eld.setIMG480(jobj.getString("img480"));
                    eld.setIMG240(jobj.getString("img240"));
                    eld.setIMGFILES(jobj.getString("imgfiles"));
                    eld.setWR_SUBJECT(jobj.getString("wr_subject"));
                    eld.setWR_CONTENT(jobj.getString("wr_content"));
                    eld.setMemo(jobj.getString("memo"));
                    eld.setCA_NAME(jobj.getString("ca_name"));
                    eld.setWR_COMMENT(jobj.getString("wr_comment"));
                    eld.setWR_GOOD(jobj.getString("wr_good"));
                    eld.setWR_DATETIME(jobj.getString("wr_datetime"));
                    eld.setWr_hit(jobj.getString("wr_hit"));
                    eld.setWR_1(jobj.getString("wr_1"));
                    eld.setWR_2(jobj.getString("wr_2"));
                    eld.setWR_3(jobj.getString("wr_3"));
                    eld.setWR_4(jobj.getString("wr_4"));
                    eld.setWR_5(jobj.getString("wr_5"));
                    eld.setWR_6(jobj.getString("wr_6"));
                    eld.setWR_7(jobj.getString("wr_7"));
                    eld.setWR_8(jobj.getString("wr_8"));
                    eld.setWR_9(jobj.getString("wr_9"));
                    eld.setWR_10(jobj.getString("wr_10"));

                    glist.add(eld);
                }
            }else{
                List_Search_List_Data eld = new List_Search_List_Data();
                eld.setCODE(CODE);
                eld.setCOUNT(COUNT);
                eld.setCATE_LIST(CATE_LIST);
                eld.setMESSAGE(MESSAGE);
                glist.add(eld);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return glist;
    }

    /**
     * Follows the same two-path shape, but it tolerates a missing code and count and logs each
     * added row through Common.
     */
    public ArrayList<ImageSlideData> getSlideImageParser(String json)
    {
        final ArrayList<ImageSlideData> glist = new ArrayList<ImageSlideData>();

        Common.getInstance().print("Json_Parser -- getSlideImageParser");
        String CODE = "", COUNT = "", MESSAGE = "";

        try {
            JSONObject jObject = new JSONObject(json); // header
            JSONObject jobj = null;

            // Unlike the earlier parsers, a missing code does not fail here. CODE is set to "000"
            // before the read, and the swallowed exception leaves it there, so a response without
            // "code" is handled as success.
            try {
                CODE = "000";
                CODE = jObject.getString("code");
            } catch (Exception e) {
            }

            if(jObject.has("msg"))
                MESSAGE = jObject.getString("msg");
            // An absent count becomes "0" instead of aborting the parse.
            if(jObject.has("count"))
                COUNT = jObject.getString("count");
            else{
                COUNT ="0";
            }

            if(CODE.equals("000"))
            {
                // On the success path "List" is still required, so a response with neither code
                // nor List ends with an empty list.
                JSONArray obj = jObject.getJSONArray("List");
                for(int i=0; i<obj.length(); i++)
                {
                    jobj = obj.optJSONObject(i);

                    ImageSlideData eld = new ImageSlideData();
                    eld.setCODE(CODE);
                    eld.setCOUNT(COUNT);
                    eld.setMESSAGE(MESSAGE);
                    eld.setMb_id(jobj.getString("mb_id"));
                    eld.setMb_icon(jobj.getString("mb_icon"));
                    eld.setMENU_ID(jobj.getString("menu_id"));
                    eld.setCELLTYPE(jobj.getString("celltype"));
                    eld.setFieldcolor(jobj.getString("fieldcolor"));
                    eld.setCol_count(jobj.getString("col_count"));
                    eld.setDateTime(jobj.getString("datetime"));

                    // type is read with getInt, so a value that can't be taken as a number throws
                    // and drops this row and every later one.
                    eld.setTYPE(jobj.getInt("type"));
                    eld.setWEB_URL(jobj.getString("web_url"));
                    eld.setSUBJECT(jobj.getString("subject"));
                    eld.setIS_SUBJECT(jobj.getString("is_subject"));
                    eld.setContent(jobj.getString("content"));
                    eld.setMemo(jobj.getString("memo"));
                    eld.setURL(jobj.getString("img_file"));
                    eld.setWIDTH(jobj.getString("width"));
                    eld.setHEIGHT(jobj.getString("height"));
                    eld.setBo_table(jobj.getString("bo_table"));

                    glist.add(eld);
                    Common.getInstance().print("Json_Parser -- glist.add-- code == "+CODE);

                }
            }
            else
            {
                // The failure object gets only CODE; msg and count are not copied onto it.
                ImageSlideData eld = new ImageSlideData();
                eld.setCODE(CODE);
                glist.add(eld);
                Common.getInstance().print("Json_Parser -- getSlideImageParser -- code == "+CODE);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return glist;
    }

    /**
     * Parallel to getSlideImageParser, with a response-wide banner pair and a per-row thumbnail.
     * Its catch prints nothing, so parse failures here leave only a short or empty list.
     */
    public ArrayList<StaggeredGrid_Item> get_staggeredgrid_menu_data_parser(String json) {

        final ArrayList<StaggeredGrid_Item> glist = new ArrayList<StaggeredGrid_Item>();
        String CODE = "";
        String MESSAGE = "";
        try {
            JSONObject jObject = new JSONObject(json); // header
            JSONObject jobj = null;

            // A missing code defaults to "000" just as in getSlideImageParser.
            try {
                CODE = "000";
                CODE = jObject.getString("code");
            } catch (Exception e) {
            }
            if(jObject.has("msg"))
                MESSAGE = jObject.getString("msg");
            String COUNT;
            if(jObject.has("count"))
                COUNT = jObject.getString("count");
            else{
                COUNT ="0";
            }

            // banner and banner_link are required and are read before the code check. A response
            // lacking either yields an empty list even when its code signals failure.
            String BANNER_IMG = jObject.getString("banner");
            String BANNER_LINK = jObject.getString("banner_link");

            if (CODE.equals("000")) {
                JSONArray obj = jObject.getJSONArray("List");

                for (int i = 0; i < obj.length(); i++) {
                    jobj = obj.optJSONObject(i);
                    StaggeredGrid_Item pbd = new StaggeredGrid_Item();
                    pbd.setCODE(CODE);
                    pbd.setCOUNT(COUNT);
                    pbd.setMESSAGE(MESSAGE);

                    // The single banner pair from the header is copied into every row.
                    pbd.setBANNER_IMG(BANNER_IMG);
                    pbd.setBANNER_LINK(BANNER_LINK);

                    pbd.setMb_id(jobj.getString("mb_id"));
                    pbd.setMb_icon(jobj.getString("mb_icon"));
                    pbd.setMENU_ID(jobj.getString("menu_id"));
                    pbd.setCELLTYPE(jobj.getString("celltype"));
                    pbd.setFieldcolor(jobj.getString("fieldcolor"));
                    pbd.setCol_count(jobj.getString("col_count"));
                    pbd.setDateTime(jobj.getString("datetime"));

                    pbd.setTYPE(jobj.getInt("type"));
                    pbd.setWEB_URL(jobj.getString("web_url"));
                    pbd.setSUBJECT(jobj.getString("subject"));
                    pbd.setIS_SUBJECT(jobj.getString("is_subject"));
                    pbd.setContent(jobj.getString("content"));
                    pbd.setMemo(jobj.getString("memo"));

                    // img_file feeds the full image URL and img_thum the thumbnail; both keys must
                    // exist on every row.
                    pbd.setURL(jobj.getString("img_file"));
                    pbd.setThum_url(jobj.getString("img_thum"));
                    pbd.setWIDTH(jobj.getString("width"));
                    pbd.setHEIGHT(jobj.getString("height"));
                    pbd.setBo_table(jobj.getString("bo_table"));

                    glist.add(pbd);

                }
            } else {
                // The failure object carries code and message only; count and the banner fields
                // stay unset.
                StaggeredGrid_Item pbd = new StaggeredGrid_Item();
                pbd.setCODE(CODE);

                pbd.setMESSAGE(MESSAGE);
                glist.add(pbd);
            }
        } catch (JSONException e) {
        }
        return glist;
    }
}
