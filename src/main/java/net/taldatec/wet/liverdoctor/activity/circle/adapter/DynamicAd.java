/*
 * Lists one user's activity feed: each row is either a topic the user posted (type "1") or a
 * comment the user left on another topic. getView fills a recycled ViewHolder from the item and
 * from the shared headimg, nickname and xywy_uid fields. The per-item delete flag records which
 * row has its delete button open, and each tap that changes it calls notifyDataSetChanged to
 * redraw. A confirmed delete goes through Choose2Dialog to delete(), which posts to the server and
 * removes the row only when the reply succeeds.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import emoji.EmojiConversionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.TopicDetailAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.DynamicBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class DynamicAd extends BaseAdapter {

    Context context;
    /**
     * Holds the caller's list by reference. delete() removes entries from it directly, so the
     * caller's list shrinks along with the adapter.
     */
    List<DynamicBean.Dynamic> list;
    LayoutInflater inflater;
    /**
     * headimg, nickname and xywy_uid are read on every getView rather than per item. Set them
     * before the list first draws, or call notifyDataSetChanged after changing them.
     */
    public String headimg;
    public String nickname;
    public String xywy_uid;
    private int index=-1;

    /**
     * The raw List parameter is not type-checked here; each element is cast to DynamicBean.Dynamic
     * when getView reads it.
     */
    public DynamicAd(Context context, List list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dynamic, null);
            holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holder.ll_replay = (LinearLayout) convertView.findViewById(R.id.ll_replay);
            holder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
            holder.iv_from_img = (ImageView) convertView.findViewById(R.id.iv_from_img);
            holder.tv_from_title = (TextView) convertView.findViewById(R.id.tv_from_title);
            holder.tv_from_content = (TextView) convertView.findViewById(R.id.tv_from_content);
            holder.tv_from_tag = (TextView) convertView.findViewById(R.id.tv_from_tag);
            holder.ll_my = (LinearLayout) convertView.findViewById(R.id.ll_my);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.gv_photo = (WrapGridView) convertView.findViewById(R.id.gv_photo);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);

            holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
            holder.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);

            // Storing the holder as the view's tag lets a recycled convertView skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch below sets each view it touches on both paths, because recycled rows keep
        // whatever the last row left.
        final DynamicBean.Dynamic data = list.get(position);

        // The avatar and name come from the adapter fields, not the item, so every row shows the
        // same author.
        LoadImage.loadHeadUser(context, headimg, holder.iv_head);
        holder.tv_name.setText(nickname);

        // "1".equals tolerates a null type, and any type other than "1" (null included) is drawn
        // with the comment layout.
        if ("1".equals(data.type)) {
            holder.tv_time.setText(data.sendtime_f + "　发布");
            holder.ll_replay.setVisibility(View.GONE);
            holder.ll_my.setVisibility(View.VISIBLE);
            holder.tv_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.post_summary));

            // imagelist is comma-separated. For example, "a.jpg,b.jpg" splits into two URLs, and a
            // new PhotoAd is built for them on every bind.
            if (!TextUtils.isEmpty(data.imagelist)) {
                List<String> lists = new ArrayList<String>();
                String[] urls = data.imagelist.split(",");
                for (int i = 0; i < urls.length; i++) {
                    lists.add(urls[i]);
                }
                holder.adPhoto = new PhotoAd(context, lists);
                holder.gv_photo.setAdapter(holder.adPhoto);
                holder.tv_tag.setText(data.tags);
            } else {
                holder.adPhoto = null;
                holder.gv_photo.setAdapter(null);
                holder.tv_tag.setText(data.tags);
            }

        } else {
            holder.tv_time.setText(data.sendtime_f + "　评论");
            holder.ll_replay.setVisibility(View.VISIBLE);
            holder.ll_my.setVisibility(View.GONE);
            holder.tv_replay.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.summary));

            // The image is shown only when imagelist has a URL; its first entry is loaded.
            if (!TextUtils.isEmpty(data.imagelist)) {
                holder.iv_from_img.setVisibility(View.VISIBLE);
                LoadImage.loadImage(context, data.imagelist.split(",")[0], holder.iv_from_img);
            }else {
                holder.iv_from_img.setVisibility(View.GONE);
            }
            // Under the comment text, the row shows the title, summary and tags of the topic that
            // was commented on.
            holder.tv_from_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.post_title));
            holder.tv_from_content.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.post_summary));
            holder.tv_from_tag.setText(data.tags);
        }

        //登录用户id
        if (((BaseActivity) context).spForAll.getString("ID", "").equals(xywy_uid)) {
            holder.ll_menu.setVisibility(View.VISIBLE);
            // Flips this item's flag and clears every other item's flag, so at most one row has
            // its delete button open. For example, if row 2 is open and row 4's menu is tapped,
            // row 4 becomes 1 and row 2 drops to 0.
            holder.iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.delete == 0) {
                        data.delete = 1;
                    } else {
                        data.delete = 0;
                    }
                        for (int i = 0; i < list.size(); i++) {
                            if (i != position) {
                                list.get(i).delete = 0;
                            }
                        }
                        notifyDataSetChanged();
                }
            });
            if (data.delete == 0) {
                holder.tv_delete.setVisibility(View.GONE);
            } else {
                holder.tv_delete.setVisibility(View.VISIBLE);
            }

            // The open button is closed before the confirm dialog appears. The prompt and the id
            // sent depend on the type: post_id for a topic, replies_id for a comment.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.delete = 0;
                    notifyDataSetChanged();

                    new Choose2Dialog(context, "1".equals(data.type) ? "确认删除话题" : "确认删除评论", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            // position is the index captured when this row was bound, and delete()
                            // later removes that index.
                            delete("1".equals(data.type) ? data.post_id : data.replies_id, data.type, position);

                            holder.tv_delete.setVisibility(View.GONE);
                        }
                    }).show();


                }
            });
        } else {
            holder.ll_menu.setVisibility(View.GONE);
        }

        // Tapping anywhere on the row also closes its delete button. For comment rows too, post_id
        // is what is passed, so the detail screen opens the topic that was commented on.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.delete = 0;
                notifyDataSetChanged();
                context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
            }
        });
        return convertView;
    }

    /**
     * Sends a delete request and, only on success, removes the item at position and refreshes.
     * Failure and network errors are ignored, so the row stays.
     */
    void delete(String id,String type,final int position){
        // Builds the form fields for the delete request. POSTID carries either a topic id or a
        // reply id, depending on the caller.
        Map<String, String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40203");
        map.put("POSTID", id);
        // Type "3" is sent as "2", and every other type, such as "1", is sent unchanged.
        map.put("TYPE", "3".equals(type)?"2":type);

        AsynHttpRequest.httpPostGYH(true,context,map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                list.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int type, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isHttpError, int errno, byte[] content, Map<String, String> headers) {

            }
        });

    }

    /**
     * One holder serves both layouts. Views from ll_replay and ll_my are kept together, and
     * whichever block is hidden is simply left as it was.
     */
    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_time;
        //评论
        LinearLayout ll_replay;
        TextView tv_replay;//评论
        ImageView iv_from_img;
        TextView tv_from_title, tv_from_tag, tv_from_content;//原话题信息
        //我发的话题
        LinearLayout ll_my;
        TextView tv_title;
        WrapGridView gv_photo;
        TextView tv_tag;
        //删除菜单
        LinearLayout ll_menu;
        ImageView iv_menu;
        TextView tv_delete;


        /**
         * Keeps a reference to the photo grid's current adapter, or null when the row has no
         * images.
         */
        PhotoAd adPhoto;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift after a removal.
        return position;
    }
}
