/*
 * Binds a list of circle topic posts to list rows. Each row shows the author, follow state, like
 * state, tags and an emoji-converted summary, and taps open the member, tag or topic detail
 * screens. Follow, like, reply and delete send POST maps through AsynHttpRequest. On success,
 * follow, like and delete change the shared list in place and call notifyDataSetChanged, so
 * getView redraws rows from the updated beans. Sharing goes to a listener supplied through
 * setShareOnClickListener, which must be set before any share tap because the click handler calls
 * it without a null check.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.MemberInfoAc;
import net.taldatec.wet.liverdoctor.activity.circle.TagTopicAc;
import net.taldatec.wet.liverdoctor.activity.circle.TopicDetailAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class Topic2Ad extends BaseAdapter {

    Context context;

    LayoutInflater inflater;

    /**
     * The caller's own list, not a copy: delete removes from it and att and like rewrite its
     * beans, so the caller sees every change.
     */
    List<TopicList> list;

    EmojiEditView eev;

    /**
     * The list parameter is a raw List, so nothing checks its elements here; any element that is
     * not a TopicList throws ClassCastException when getView or a request callback reads it.
     */
    public Topic2Ad(Context context, List list, EmojiEditView eev) {
        this.context = context;
        this.list = list;
        this.eev = eev;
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
    public long getItemId(int position) {
        // The id is just the position, so after a delete every row below the removed one reports a
        // smaller id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are recycled, so a non-null view already carries a ViewHolder in its tag. Only a
        // fresh inflate does the findViewById lookups.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_cycle_topic, null);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_att = (TextView) view.findViewById(R.id.tv_att);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            holder.ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
            holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            holder.tv_like = (TextView) view.findViewById(R.id.tv_like);
            holder.tv_share = (TextView) view.findViewById(R.id.tv_share);
            holder.lv_replay = (WrapListView) view.findViewById(R.id.lv_replay);
            holder.ll_menu = (LinearLayout) view.findViewById(R.id.ll_menu);
            holder.iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row keeps the text, colours, listeners and visibility from its last bind. For
        // that reason each state below is set in both branches, never only in one.
        final TopicList bean = list.get(position);
        LoadImage.loadHeadUser(context, bean.headimg, holder.iv_head);
        holder.tv_name.setText(bean.nickname);
        holder.tv_type.setText(bean.circlename);
        holder.tv_time.setText(bean.post_time_f);
        // isgz "0" gives the blue "+关注" label. Any other value, null included, falls through to
        // isgz2, which chooses between two gray labels.
        if ("0".equals(bean.isgz)) {
            holder.tv_att.setText("+关注");
            holder.tv_att.setTextColor(context.getResources().getColor(R.color.blue_tips));
        } else {
            if ("0".equals(bean.isgz2)) {
                holder.tv_att.setText("已关注");
                holder.tv_att.setTextColor(context.getResources().getColor(R.color.gray_unfocus));
            } else {
                holder.tv_att.setText("相互关注");
                holder.tv_att.setTextColor(context.getResources().getColor(R.color.gray_unfocus));
            }
        }
        // Only an isdz of exactly "0" shows the plain gray icon. Any other value, null included,
        // shows the highlighted one.
        if ("0".equals(bean.isdz)) {
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.gray_text));
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
        } else {
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.blue_tips));
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_t, 0, 0, 0);
        }

        // Walks backwards so removeViewAt does not shift children still to be checked. With
        // children [tv_tag, A, B], i=2 removes B, i=1 removes A and i=0 keeps tv_tag. This clears
        // tags left over from a previous bind.
        for (int i = holder.ll_tag.getChildCount() - 1; i >= 0; i--) {
            if (holder.ll_tag.getChildAt(i) != holder.tv_tag) {
                holder.ll_tag.removeViewAt(i);
            }
        }
        if (!TextUtils.isEmpty(bean.tags)) {
            // A tags value of "a,b" adds two tag views. "a,,b" adds an empty middle tag, while
            // String.split drops trailing empty pieces, so "a,b," still gives two.
            String[] tagss = bean.tags.split(",");
            for (int i = 0; i < tagss.length; i++) {
                View view1 = inflater.inflate(R.layout.item_text, null);
                final TextView tv_text = (TextView) view1.findViewById(R.id.tv_text);
                tv_text.setPadding(0, 0, 10, 0);
                tv_text.setTextColor(context.getResources().getColor(R.color.blue_tips));
                tv_text.setTextSize(12);
                tv_text.setText(tagss[i]);
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the label at click time and trims it, so the tag extra has no
                        // surrounding spaces even if the server text had them.
                        context.startActivity(new Intent(context, TagTopicAc.class).putExtra("tag", tv_text.getText().toString().trim()));
                    }
                });
                holder.ll_tag.addView(view1);
            }

        }
        holder.tv_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, bean.summary));
        holder.tv_like.setText(bean.dznum);
        holder.tv_comment.setText(bean.plnum);
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", bean.userid));
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", bean.userid));
            }
        });
        holder.tv_att.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the author's id, not the post's. The success callback therefore updates
                // every row by the same author.
                att(bean.userid, position);
            }
        });
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three branches start the same detail screen, so the size of fhlist makes no
                // difference to where the tap leads.
                if (bean.fhlist != null) {
                    if (bean.fhlist.size() < 3) {
                        context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", bean.post_id));
                    } else {
                        context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", bean.post_id));
                    }
                } else {
                    context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", bean.post_id));
                }
            }
        });
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(bean.post_id, position);
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the post's title, summary and circle id to the registered listener. If
                // setShareOnClickListener was never called, this throws NullPointerException.
                shareOnClickListener.shareOnclick(bean.title, bean.summary, bean.circleid);
            }
        });
        // Own posts get the delete menu instead of the follow button
        if (((BaseActivity) context).spForAll.getString("ID", "").equals(bean.userid)) {
            holder.ll_menu.setVisibility(View.VISIBLE);
            holder.tv_att.setVisibility(View.GONE);
            // holder is assigned more than once above, so it is not effectively final. This copy
            // is what the anonymous listeners below capture.
            ViewHolder finalHolder = holder;
            holder.iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the menu icon flips the delete label between shown and hidden.
                    if (finalHolder.tv_delete.getVisibility() == View.VISIBLE) {
                        finalHolder.tv_delete.setVisibility(View.GONE);
                    } else {
                        finalHolder.tv_delete.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the label before asking. delete runs only after the dialog's back
                    // callback confirms.
                    finalHolder.tv_delete.setVisibility(View.GONE);
                    Choose2Dialog dialog = new Choose2Dialog(context, "确认删除话题", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            delete(bean.post_id, position);
                            finalHolder.tv_delete.setVisibility(View.GONE);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            // Needed because a recycled row may come from the user's own post, which left the menu
            // visible and the follow label gone.
            holder.ll_menu.setVisibility(View.GONE);
            holder.tv_att.setVisibility(View.VISIBLE);
        }
        // A tap anywhere else on the row also opens the topic detail for this post.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", bean.post_id));
            }
        });

        return view;
    }

    /**
     * On success, isgz flips between "0" and "1" on every row whose userid matches. For example,
     * rows 0 and 3 by the same author with isgz "0" both become "1". isgz2 is left unchanged, so
     * it still decides which followed label appears. The position parameter is not read.
     */
    void att(final String id, final int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OPERATE_TYPE", "40193");
        map.put("GZUID", id);
        AsynHttpRequest.httpPostGYH(true, context, map, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msgStr) {
                        for (int i = 0; i < list.size(); i++) {
                            if (id.equals(list.get(i).userid)) {
                                if ("0".equals(list.get(i).isgz)) {
                                    list.get(i).isgz = "1";
                                } else {
                                    list.get(i).isgz = "0";
                                }
                            }
                        }
                        notifyDataSetChanged();
                        ToastUtil.showShortToast(context, msgStr);
                    }

                    @Override
                    public void onRequestFail(int errNo, String msgStr) {
                        // The server rejected the request; its message is shown and the list is
                        // left unchanged.
                        ToastUtil.showShortToast(context, msgStr);


                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean connectSuccess, int responseCode,
                                        byte[] respBody, Map<String, String> headers) {

                        // Any transport error shows the same no-network toast, whatever the
                        // response code.
                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                });
    }


    /**
     * Read by replay as the post id and the replied person id. Both start empty and must be set
     * before replay is called.
     */
    String id = "";
    String id2 = "";
    int index = -1;

    /**
     * Posts a reply with RTYPE "1" to the post and person held in id and id2. On success it only
     * hides the emoji editor; no bean or comment count in the list is updated.
     */
    public void replay(final String content) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OPERATE_TYPE", "40196");
        map.put("POSTID", id);
        map.put("REPLIED_PERSON_ID", id2);
        map.put("RTYPE", "1");
        map.put("CONTENT", content);
        AsynHttpRequest.httpPostGYH(true, context, map, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msgStr) {

                        eev.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestFail(int errNo, String msgStr) {
                        ToastUtil.showShortToast(context, msgStr);


                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean connectSuccess, int responseCode,
                                        byte[] respBody, Map<String, String> headers) {

                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                });
    }

    /**
     * The server returns the new like state, and dznum moves by one in that direction. For
     * example, dznum "5" with a returned isdz of "1" becomes "6", and with "0" becomes "4". dznum
     * must parse as an integer or parseInt throws NumberFormatException.
     */
    void like(final String id, final int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OPERATE_TYPE", "40194");
        map.put("POSTID", id);
        AsynHttpRequest.httpPostGYH(true, context, map, LikeBean.class,
                new JsonHttpRepSuccessListener<LikeBean>() {

                    @Override
                    public void onRequsetSuccess(LikeBean bean, String msgStr) {
                        // position was captured when the row was bound. If the list changed before
                        // the response arrives, this updates whatever bean now sits at that index.
                        list.get(position).isdz = bean.isdz;
                        if ("0".equals(bean.isdz)) {
                            list.get(position).dznum = Integer.parseInt(list.get(position).dznum) - 1 + "";
                        } else {
                            list.get(position).dznum = Integer.parseInt(list.get(position).dznum) + 1 + "";
                        }
                        notifyDataSetChanged();
                        ToastUtil.showShortToast(context, msgStr);
                    }

                    @Override
                    public void onRequestFail(int errNo, String msgStr) {
                        ToastUtil.showShortToast(context, msgStr);


                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean connectSuccess, int responseCode,
                                        byte[] respBody, Map<String, String> headers) {

                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Deletes the post with TYPE "1". Both failure callbacks are empty, so a failed delete leaves
     * the row in place and shows nothing.
     */
    void delete(final String id, final int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OPERATE_TYPE", "40203");
        map.put("POSTID", id);
        map.put("TYPE", "1");
        AsynHttpRequest.httpPostGYH(true, context, map, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msgStr) {

                        // Removes by the position captured at bind time, not by post id. If
                        // another row was removed in the meantime, this index can name a different
                        // post or be out of range.
                        list.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int errNo, String msgStr) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean connectSuccess, int responseCode,
                                        byte[] respBody, Map<String, String> headers) {

                    }
                });
    }

    /**
     * Holds the row's child views so getView looks each one up only once, when the row is first
     * inflated.
     */
    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_type, tv_time, tv_att, tv_tag, tv_comment, tv_like, tv_share, tv_delete;
        TextView tv_title;
        WrapListView lv_replay;
        LinearLayout ll_menu, ll_tag;
        ImageView iv_menu;
    }

    /**
     * Implemented by the host screen to share a post, given its title, summary and circle id.
     */
    public interface ShareOnClickListener {
        void shareOnclick(String title, String summary, String circleid);
    }

    private ShareOnClickListener shareOnClickListener;

    public void setShareOnClickListener(ShareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }


}
