/*
 * Binds a list of circle topic posts to list rows. Each row shows either a full topic (author,
 * circle, tags, photos, counts, inline replies, owner menu) or an advert banner, chosen by the
 * item's isadvert flag. Click handlers built in getView call att, like and delete. These post
 * through AsynHttpRequest.httpPostGYH and, on success, edit the shared list in place and call
 * notifyDataSetChanged to redraw. Replying takes two steps: a comment tap or a ReplayAd callback
 * stores the target in id, id2 and index, and the host later calls replay with the typed text. The
 * per-item delete flag keeps track of an open delete menu, and most taps reset it before acting.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
import net.taldatec.wet.liverdoctor.activity.circle.CircleDetail2Ac;
import net.taldatec.wet.liverdoctor.activity.circle.MemberInfoAc;
import net.taldatec.wet.liverdoctor.activity.circle.TagTopicAc;
import net.taldatec.wet.liverdoctor.activity.circle.TopicDetailAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicDetailBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.activity.home.CircleAc;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.FocusBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class TopicAd extends BaseAdapter {
	Context context;
	List<TopicList> list;
	LayoutInflater inflater;
	/**
	 * Shared emoji input bar, shown for inline comments and handed to each row's ReplayAd.
	 */
	EmojiEditView eev;
	/**
	 * Post id sent as POSTID by replay; set by a comment tap or by a reply callback.
	 */
	String id = "";
	/**
	 * Id of the person being replied to, sent as REPLIED_PERSON_ID; empty when commenting on the
	 * post itself.
	 */
	String id2 = "";
	/**
	 * Row whose reply list replay updates locally on success; -1 when the target is an existing
	 * reply, in which case no local insert happens.
	 */
	public int index = -1;
	/**
	 * Position of the last row opened through a tag, the photo area or the whole row; public, so
	 * it can be read outside the adapter.
	 */
	public int select = -1;
	private ShareOnClickListener shareOnClickListener;

	/**
	 * The list reference is stored as given, so removals done by the close and delete handlers
	 * change the caller's list too.
	 */
	public TopicAd(Context context, List list, EmojiEditView eev) {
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
		// Position doubles as the id, so ids shift whenever an item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cycle_topic, null);
			holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_att = (TextView) convertView.findViewById(R.id.tv_att);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gv_photo = (WrapGridView) convertView.findViewById(R.id.gv_photo);
			holder.v_photo = convertView.findViewById(R.id.v_photo);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.ll_tag = (LinearLayout) convertView.findViewById(R.id.ll_tag);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
			holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
			holder.lv_replay = (WrapListView) convertView.findViewById(R.id.lv_replay);
			holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
			holder.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.fl_advert = (FrameLayout) convertView.findViewById(R.id.fl_advert);
			holder.iv_advert = (ImageView) convertView.findViewById(R.id.iv_advert);
			holder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
			holder.ll_topic = (LinearLayout) convertView.findViewById(R.id.ll_topic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners below capture this binding's data and position; each rebind replaces them.
		final TopicList data = list.get(position);
		if (data.isadvert == 0) {
			holder.ll_topic.setVisibility(View.VISIBLE);
			holder.fl_advert.setVisibility(View.GONE);

			LoadImage.loadHeadUser(context, data.headimg, holder.iv_head);
			holder.tv_name.setText(data.nickname);
			holder.tv_type.setText(data.circlename);
			holder.tv_time.setText(data.post_time_f);
			// isgz "0" shows the follow button (+关注); otherwise isgz2 "0" means a one-way follow
			// (已关注), and any other value means a mutual follow (相互关注).
			if ("0".equals(data.isgz)) {
				holder.tv_att.setText("+关注");
				holder.tv_att.setTextColor(context.getResources().getColor(R.color.blue_tips));
			} else if ("0".equals(data.isgz2)) {
				holder.tv_att.setText("已关注");
				holder.tv_att.setTextColor(context.getResources().getColor(R.color.gray_unfocus));
			} else {
				holder.tv_att.setText("相互关注");
				holder.tv_att.setTextColor(context.getResources().getColor(R.color.gray_unfocus));
			}
			// isdz "0" gives gray text and the plain icon; any other value gives blue text and the
			// filled icon.
			if ("0".equals(data.isdz)) {
				holder.tv_like.setTextColor(context.getResources().getColor(R.color.gray_text));
				holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
			} else {
				holder.tv_like.setTextColor(context.getResources().getColor(R.color.blue_tips));
				holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_t, 0, 0, 0);
			}
			holder.tv_type.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes any open delete menu before navigating; most handlers below do the
					// same reset.
					data.delete = 0;
					notifyDataSetChanged();
					context.startActivity(new Intent(context, CircleDetail2Ac.class).putExtra("id", data.circleid));
				}
			});
			if (!TextUtils.isEmpty(data.tags)) {
				holder.ll_tag.setVisibility(View.VISIBLE);
				String[] labels = data.tags.split(",");
				// A recycled row keeps the previous item's tag views, so they are cleared before
				// one TextView is added per comma-separated tag; for example "a,b" yields two.
				if (holder.ll_tag.getChildCount() > 0) {
					holder.ll_tag.removeAllViews();
				}
				for (int j = 0; j < labels.length; j++) {
					View view = inflater.inflate(R.layout.item_text, null);
					final TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
					tv_text.setPadding(0, 0, 10, 0);
					tv_text.setTextColor(context.getResources().getColor(R.color.blue_tips));
					tv_text.setTextSize(12);
					tv_text.setText(labels[j]);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							data.delete = 0;
							notifyDataSetChanged();
							select = position;
							context.startActivity(new Intent(context, TagTopicAc.class).putExtra("tag", tv_text.getText().toString().trim()));
						}
					});
					holder.ll_tag.addView(view);
				}
			} else {
				// INVISIBLE rather than GONE keeps the tag row's height when there are no tags.
				holder.ll_tag.setVisibility(View.INVISIBLE);
			}
			// The summary is converted so emoji codes render as images.
			holder.tv_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.summary));
			if (!TextUtils.isEmpty(data.imagelist)) {
				holder.gv_photo.setVisibility(View.VISIBLE);
				ArrayList<String> listPhoto = new ArrayList<String>();
				String[] photoPath = data.imagelist.split(",");
				for (int j = 0; j < photoPath.length; j++) {
					listPhoto.add(photoPath[j]);
				}
				// A new PhotoAd is built on each bind from the comma-split image paths; the holder
				// keeps only the latest one.
				holder.adPHoto = new PhotoAd(context, listPhoto);
				holder.gv_photo.setAdapter(holder.adPHoto);
			} else {
				holder.gv_photo.setVisibility(View.GONE);
			}
			holder.tv_like.setText(data.dznum);
			holder.tv_comment.setText(data.plnum);
			if (data.fhlist != null) {
				holder.lv_replay.setVisibility(View.VISIBLE);
				// Tapping a reply in this nested list stores its ids through the callback and sets
				// index to -1, so replay then posts a reply to that reply without a local insert.
				holder.adapter = new ReplayAd(context, data.fhlist, eev, data.nickname);
				holder.adapter.isAll = 1;
				holder.adapter.SetOnResultListener(new ReplayAd.OnResultListener() {
					@Override
					public void onResult(String replayId, String createId, String name) {
						eev.setName(name);
						id = replayId;
						id2 = createId;
						index = -1;
					}
				});
				holder.lv_replay.setAdapter(holder.adapter);
			} else {
				holder.lv_replay.setVisibility(View.GONE);
			}
			// Owner check compares the stored login ID with the post author. Owners get the menu
			// and lose the follow button. The cast requires context to be a BaseActivity.
			if (((BaseActivity) context).spForAll.getString("ID", "").equals(data.userid)) {
				holder.ll_menu.setVisibility(View.VISIBLE);
				holder.tv_att.setVisibility(View.GONE);
				holder.iv_menu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (data.delete == 0) {
							data.delete = 1;
						} else {
							data.delete = 0;
						}
						// Clears every other row's flag, so opening this menu closes any other
						// before the redraw.
						for (int i = 0; i < list.size(); i++) {
							if (i != position) {
								list.get(i).delete = 0;
							}
						}
						notifyDataSetChanged();
					}
				});
				holder.tv_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						data.delete = 0;
						notifyDataSetChanged();
						Choose2Dialog.OnBackListener onBackListener = new Choose2Dialog.OnBackListener() {
							@Override
							public void back() {
								// delete gets the position captured at bind time, and the row is
								// removed only after the server reports success.
								delete(data.post_id, position);
								holder.tv_delete.setVisibility(View.GONE);
							}
						};
						new Choose2Dialog(context, "确认删除话题", onBackListener).show();
					}
				});
				// The delete button's visibility comes from the item's flag, so it survives
				// recycling and redraws.
				if (data.delete == 0) {
					holder.tv_delete.setVisibility(View.GONE);
				} else {
					holder.tv_delete.setVisibility(View.VISIBLE);
				}
			} else {
				holder.ll_menu.setVisibility(View.GONE);
				holder.tv_att.setVisibility(View.VISIBLE);
			}
			holder.iv_head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", data.userid));
				}
			});
			holder.tv_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", data.userid));
				}
			});
			holder.tv_att.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					att(data.userid, position);
				}
			});
			holder.tv_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					// With fewer than 3 loaded replies, the inline editor opens for a direct
					// comment (id2 empty, index set). For example, 2 replies opens the editor,
					// while 3 replies or a null fhlist opens TopicDetailAc. Inside CircleAc, the
					// HomeAc bottom bar is hidden while the editor shows.
					if (data.fhlist != null) {
						if (data.fhlist.size() < 3) {
							id = data.post_id;
							id2 = "";
							index = position;
							eev.showSoftInput((BaseActivity) context);
							eev.setVisibility(View.VISIBLE);
							if (context instanceof CircleAc) {
								HomeAc.instance.fl_bottom.setVisibility(View.GONE);
							}
						} else {
							context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
						}
					} else {
						context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
					}
				}
			});
			holder.tv_like.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					like(data.post_id, position);
				}
			});
			holder.tv_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sharing is handed to the registered listener with the post's title, summary
					// and id.
					shareOnClickListener.shareOnclick(data.title, data.summary, data.post_id);
				}
			});
			holder.v_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					select = position;
					context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					select = position;
					context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
				}
			});
		} else {
			holder.ll_topic.setVisibility(View.GONE);
			holder.fl_advert.setVisibility(View.VISIBLE);
			// Advert rows reuse headimg as the banner image and url as the page opened on tap.
			LoadImage.loadImage(context, data.headimg, holder.iv_advert);
			holder.iv_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing an advert removes it locally by its captured position; no request
					// is sent.
					list.remove(position);
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.delete = 0;
					notifyDataSetChanged();
					context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", data.url));
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		CircularImage iv_head;
		TextView tv_name;
		TextView tv_type;
		TextView tv_time;
		TextView tv_att;
		TextView tv_title;
		WrapGridView gv_photo;
		View v_photo;
		TextView tv_tag;
		LinearLayout ll_tag;
		TextView tv_comment;
		TextView tv_like;
		TextView tv_share;
		WrapListView lv_replay;
		ReplayAd adapter;
		PhotoAd adPHoto;
		LinearLayout ll_menu;
		ImageView iv_menu;
		TextView tv_delete;
		FrameLayout fl_advert;
		ImageView iv_advert;
		ImageView iv_close;
		LinearLayout ll_topic;
	}

	/**
	 * Toggles the follow state for user id. On success, isgz is flipped between "0" and "1" on
	 * every row by that author, not only the tapped one. The server's isgz is passed to
	 * showIsFocus if one is set, then the list redraws and the server message is toasted. A
	 * network error shows a fixed no-network toast.
	 */
	void att(final String id, final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40193");
		map.put("GZUID", id);
		AsynHttpRequest.httpPostGYH(true, context, map, FocusBean.class, new JsonHttpRepSuccessListener<FocusBean>() {
			@Override
			public void onRequsetSuccess(FocusBean data, String msg) {
				for (int i = 0; i < list.size(); i++) {
					if (id.equals(list.get(i).userid)) {
						if ("0".equals(list.get(i).isgz)) {
							list.get(i).isgz = "1";
						} else {
							list.get(i).isgz = "0";
						}
					}
				}
				if (showIsFocus != null) {
					showIsFocus.showIsfocus(data.isgz);
				}
				notifyDataSetChanged();
				ToastUtil.showShortToast(context, msg);
			}

			@Override
			public void onRequestFail(int type, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int type, byte[] response, Map<String, String> responseHeaders) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Posts content using the id and id2 set earlier, so a comment tap or reply callback must come
	 * first. On success with index set, it hides the editor, shows HomeAc's bottom bar, and
	 * prepends a ReplayList to that row's fhlist. The ReplayList is built from the content, the
	 * returned replies_id and the stored nickname. The editor's name is cleared in either case.
	 */
	public void replay(final String content) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40196");
		map.put("POSTID", id);
		map.put("REPLIED_PERSON_ID", id2);
		map.put("RTYPE", "1");
		map.put("CONTENT", content);
		AsynHttpRequest.httpPostGYH(true, context, map, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>() {
			@Override
			public void onRequsetSuccess(LikeBean data, String msg) {
				ToastUtil.showShortToast(context, "评论成功");
				if (index != -1) {
					eev.setVisibility(View.GONE);
					HomeAc.instance.fl_bottom.setVisibility(View.VISIBLE);
					TopicDetailBean.ReplayList replayList = new TopicDetailBean.ReplayList();
					replayList.summary = content;
					replayList.replies_id = data.replies_id;
					replayList.create_id = id2;
					replayList.create_name = ((BaseActivity) context).spForAll.getString("NICKNAME", "");
					list.get(index).fhlist.add(0, replayList);
					// plnum must be a decimal string; it is parsed and stepped by one, so "4"
					// becomes "5".
					list.get(index).plnum = "" + (Integer.parseInt(list.get(index).plnum) + 1);
					notifyDataSetChanged();
				}
				eev.setName("");
			}

			@Override
			public void onRequestFail(int type, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int type, byte[] response, Map<String, String> responseHeaders) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Toggles a like; the server returns the new isdz. The count is stepped toward it: isdz "0"
	 * turns dznum "10" into "9", any other value turns it into "11". index is the position
	 * captured at bind time.
	 */
	void like(String postId, final int index) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40194");
		map.put("POSTID", postId);
		AsynHttpRequest.httpPostGYH(true, context, map, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>() {
			@Override
			public void onRequsetSuccess(LikeBean data, String msg) {
				list.get(index).isdz = data.isdz;
				if ("0".equals(data.isdz)) {
					list.get(index).dznum = "" + (Integer.parseInt(list.get(index).dznum) - 1);
				} else {
					list.get(index).dznum = "" + (Integer.parseInt(list.get(index).dznum) + 1);
				}
				notifyDataSetChanged();
				ToastUtil.showShortToast(context, msg);
			}

			@Override
			public void onRequestFail(int type, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int type, byte[] response, Map<String, String> responseHeaders) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Deletes the post on the server and removes the row at index only on success; both failure
	 * callbacks do nothing, so the row stays.
	 */
	void delete(String postId, final int index) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40203");
		map.put("POSTID", postId);
		map.put("TYPE", "1");
		AsynHttpRequest.httpPostGYH(true, context, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean data, String msg) {
				list.remove(index);
				notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int type, String msg) {

			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean retry, int type, byte[] response, Map<String, String> responseHeaders) {

			}
		});
	}

	/**
	 * Optional listener told the new follow state after att succeeds; when it is null, no one is
	 * told.
	 */
	public ShowIsFocus showIsFocus;

	public interface ShowIsFocus {
		void showIsfocus(String isgz);
	}

	public void setShowIsFocus(ShowIsFocus showIsFocus) {
		this.showIsFocus = showIsFocus;
	}

	/**
	 * Implemented by the host to share a post; getView calls it on each share tap.
	 */
	public interface ShareOnClickListener {
		void shareOnclick(String title, String summary, String postId);
	}

	public void setShareOnClickListener(ShareOnClickListener shareOnClickListener) {
		this.shareOnClickListener = shareOnClickListener;
	}
}
