/*
 * A full-size LinearLayout that inflates one page and acts as a hub: doctor cards, a recipe list,
 * an advert banner and shortcut buttons, with every click routed through onClick to another
 * activity. The constructor only binds views, and callers must run getMyDoc, getRecipe and
 * getAdvert to fill them. Each of these sends a signed request built from the uid and token in the
 * host BaseActivity's spForAll, so the context must be a BaseActivity. Their callbacks store state
 * that onClick reads later: the chat ids for the doctor cards and the advert url. Both initView
 * and onClick read the static ZFGPage2Ac.ac, which must be set before this view is built.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.ChengWebAc;
import net.taldatec.wet.liverdoctor.activity.fatty.SportAndFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGPage2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.RecipeDocAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.AdvertBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyDocListBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.ChartAc;
import net.taldatec.wet.liverdoctor.activity.fatty.clocks.ClocksAc;
import net.taldatec.wet.liverdoctor.activity.fatty.msg.QuestionAc;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.OutfitAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MyDoc1049;
import net.taldatec.wet.liverdoctor.activity.service.HealthyToolsAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.RecipeDocBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Advert20050;
import net.taldatec.wet.liverdoctor.reqserver.RecipeDoc1140;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class ZfgPageOneView extends LinearLayout implements View.OnClickListener {
	private ImageView iv_load_bottom, iv_advert;
	private WrapListView lv_recipe;
	/**
	 * Backing list shared with adRecipeDoc; getRecipe refills it in place so the adapter keeps the
	 * same reference, and the item click indexes into it by position.
	 */
	private List<RecipeDocBean.RecipeDoc> lRecipe;
	private RecipeDocAd adRecipeDoc;
	public ImageView iv_clocks;
	private CircularImage iv_sport_doc_head, iv_food_doc_head, iv_doc_head;

	private TextView tv_sport_doc_name, tv_add_recipe;

	private TextView tv_food_doc_name;
    private TextView tv_doc_name;
	private LinearLayout ll_sport_doc, ll_food_doc, ll_doc;

	private Context context;

	/**
	 * Points at the most recently constructed view; each new construction overwrites it.
	 */
	public static ZfgPageOneView instance = null;

	private View view;

	/**
	 * yingyang, yundong and yi hold the doctor id for roles "1", "2" and "3"; an empty value hides
	 * that card. foodID, sportID and docID hold the matching chatid sent as "cid" to ChartAc, so a
	 * card clicked before getMyDoc succeeds sends an empty cid.
	 */
	private String yingyang = "", yundong = "", yi = "", foodID = "",
			sportID = "",  docID = "";
    /**
     * Link for the advert banner; it stays empty until getAdvert receives at least one advert.
     */
    private String url="";

	public ZfgPageOneView(Context context) {
		this(context, null);
	}

	public ZfgPageOneView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZfgPageOneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);// 这是最终调用的构造方法
		this.context = context;
		instance = this;
		initView();
		// Must come after initView, because view is only created there.
		addView(view);
	}


	void initView() {
		// Inflating with a null root drops the root layout params from the XML, so fill-parent
		// params are set explicitly below.
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_zfg_page_mf, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		// 医生
		ll_sport_doc = (LinearLayout) view.findViewById(R.id.ll_sport_doc);
		ll_food_doc = (LinearLayout) view.findViewById(R.id.ll_food_doc);
		ll_doc = (LinearLayout) view.findViewById(R.id.ll_doc);
		iv_sport_doc_head = (CircularImage) view
				.findViewById(R.id.iv_sport_doc_head);
		iv_food_doc_head = (CircularImage) view
				.findViewById(R.id.iv_food_doc_head);
		iv_doc_head = (CircularImage) view.findViewById(R.id.iv_doc_head);
		tv_sport_doc_name = (TextView) view.findViewById(R.id.tv_sport_doc_name);
		tv_food_doc_name = (TextView) view.findViewById(R.id.tv_food_doc_name);
		tv_doc_name= (TextView) view.findViewById(R.id.tv_doc_name);

		iv_clocks = (ImageView) view.findViewById(R.id.iv_clocks);
		tv_add_recipe = (TextView) view.findViewById(R.id.tv_add_recipe);

		iv_load_bottom = (ImageView) view.findViewById(R.id.iv_load_bottom);
        iv_advert= (ImageView) view.findViewById(R.id.iv_advert);
		// ************ 食谱
		lv_recipe = (WrapListView) view.findViewById(R.id.lv_recipe);
		lRecipe = new ArrayList<RecipeDocBean.RecipeDoc>();
		adRecipeDoc = new RecipeDocAd(context, lRecipe);
		lv_recipe.setAdapter(adRecipeDoc);
		lv_recipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecipeDocBean.RecipeDoc recipeDoc = lRecipe.get(position);
				context.startActivity(new Intent(context, RecipeDetailAc.class)
						.putExtra("id", recipeDoc.cfid));
			}
		});

		view.findViewById(R.id.tv_question).setOnClickListener(this);
		view.findViewById(R.id.tv_recipe).setOnClickListener(this);
		view.findViewById(R.id.tv_health).setOnClickListener(this);
		view.findViewById(R.id.tv_outfit).setOnClickListener(this);
		view.findViewById(R.id.tv_food_sport).setOnClickListener(this);
		view.findViewById(R.id.tv_device).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_close_advert).setOnClickListener(this);
        view.findViewById(R.id.iv_advert).setOnClickListener(this);
		ll_sport_doc.setOnClickListener(this);
		ll_food_doc.setOnClickListener(this);
		ll_doc.setOnClickListener(this);
		iv_clocks.setOnClickListener(this);
		tv_add_recipe.setOnClickListener(this);
		// The clocks icon follows the host activity's flag: "0" shows btn_clocks and "1" shows
		// btn_unclocks. Any other value leaves the image from the layout.
		if (ZFGPage2Ac.ac.clocks.equals("0")) {
			iv_clocks.setImageResource(R.drawable.btn_clocks);
		} else if (ZFGPage2Ac.ac.clocks.equals("1")) {
			iv_clocks.setImageResource(R.drawable.btn_unclocks);
		}

	}

	/***
	 * 我的医生
	 */
	public void getMyDoc() {
		MyDoc1049 req = new MyDoc1049();
		req.OPERATE_TYPE = "1049";
		req.UID = ((BaseActivity) context).spForAll.getString("id", "");
		req.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
		// getSign receives the request only after OPERATE_TYPE, UID and TOKEN are filled in; any
		// new field should be set before this line.
		req.SIGN = BaseActivity.getSign(req);
		AsynHttpRequest.httpPostZFG(true, context, req, MyDocListBean.class,
				new JsonHttpRepSuccessListener<MyDocListBean>() {

					@Override
					public void onRequsetSuccess(MyDocListBean response, String respnseUrl) {

						// The three role ids are cleared before the loop, so a role missing from
						// this response hides its card even if an earlier call showed it.
						int size = response.RESULT.size();
						yingyang = "";
						yundong = "";

						yi = "";
						if (size > 0) {
							// Each entry is tested against all three roles. If two entries share a
							// role, the later one overwrites the id, photo, name and chatid.
							for (int i = 0; i < size; i++) {
								if (response.RESULT.get(i).role.equals("1")) // 营养
								{
									yingyang = response.RESULT.get(i).id;
									LoadImage.loadHeadDocZFG(context,
											response.RESULT.get(i).headimg,
											iv_food_doc_head);
									tv_food_doc_name
											.setText(response.RESULT.get(i).realname);
									foodID = response.RESULT.get(i).chatid;
								}
								if (response.RESULT.get(i).role.equals("2")) // 运动
								{
									yundong = response.RESULT.get(i).id;
									LoadImage.loadHeadDocZFG(context,
											response.RESULT.get(i).headimg,
											iv_sport_doc_head);
									tv_sport_doc_name
											.setText(response.RESULT.get(i).realname);
									sportID = response.RESULT.get(i).chatid;
								}
								if (response.RESULT.get(i).role.equals("3")) // 医
								{
									yi = response.RESULT.get(i).id;
									LoadImage.loadHeadDocZFG(context,
											response.RESULT.get(i).headimg,
											iv_doc_head);
									tv_doc_name
											.setText(response.RESULT.get(i).realname);
									docID = response.RESULT.get(i).chatid;
								}
							}
						}
						// Visibility follows the ids gathered above. For example, a response with
						// only a role "2" entry shows the sport card and hides the food and doctor
						// cards.
						if (TextUtils.isEmpty(yingyang)) {
							ll_food_doc.setVisibility(View.GONE);
						} else {
							ll_food_doc.setVisibility(View.VISIBLE);
						}
						if (TextUtils.isEmpty(yundong)) {
							ll_sport_doc.setVisibility(View.GONE);
						} else {
							ll_sport_doc.setVisibility(View.VISIBLE);
						}
						if (TextUtils.isEmpty(yi)) {
							ll_doc.setVisibility(View.GONE);
						} else {
							ll_doc.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onRequestFail(int failState, String errMsg) {
						// A server-side failure shows the server's message; the error listener
						// below always shows a fixed no-network message, whatever isInternetError
						// says.
						ToastUtil.showShortToast(context, errMsg);
					}
				},

				new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isInternetError, int statusCode,
							byte[] error, Map<String, String> headers) {
						ToastUtil.showShortToast(context, "没有网络，操作失败");
					}
				});
	}

	public void getRecipe() {
		RecipeDoc1140 req = new RecipeDoc1140();
		req.OPERATE_TYPE = "1140";
		req.UID = ((BaseActivity)context).spForAll.getString("id", "");
		req.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		req.POSITION = "1";
		req.SIGN = BaseActivity.getSign(req);
		AsynHttpRequest.httpPostZFG(true, context, req, RecipeDocBean.class,
				new JsonHttpRepSuccessListener<RecipeDocBean>() {

					@Override
					public void onRequsetSuccess(RecipeDocBean response, String respnseUrl) {
						// A null RESULT leaves the list and Data.HASPLAN unchanged. An empty list
						// clears the recipes, shows the add-recipe prompt and sets HASPLAN to
						// false.
						if (response.RESULT != null) {
							lRecipe.clear();
							if (response.RESULT.size() > 0) {
								tv_add_recipe.setVisibility(View.GONE);
								// Data.HASPLAN is a global flag that records whether the user has
								// any recipe.
								Data.HASPLAN = true;
							}else{
								Data.HASPLAN = false;
								tv_add_recipe.setVisibility(View.VISIBLE);
							}
							lRecipe.addAll(response.RESULT);
							// Called after addAll so the list redraws with the new contents.
							adRecipeDoc.notifyDataSetChanged();
						}
					}

					@Override
					public void onRequestFail(int failState, String errMsg) {
						ToastUtil.showShortToast(context, errMsg);
					}
				},

				new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isInternetError, int statusCode,
							byte[] error, Map<String, String> headers) {
						ToastUtil.showShortToast(context, "没有网络，操作失败");
					}
				});
	}

	/**
	 * 获取广告
	 */
	public void getAdvert() {
		Advert20050 adv = new Advert20050();
		adv.OPERATE_TYPE = "20050";
		adv.TYPE = "0";
		adv.UID = ((BaseActivity) context).spForAll.getString("id", "");
		adv.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
		adv.SIGN = BaseActivity.getSign(adv);
		AsynHttpRequest.httpPostZFG(false, context, adv, AdvertBean.class,
				new JsonHttpRepSuccessListener<AdvertBean>() {

					@Override
					public void onRequsetSuccess(AdvertBean response, String respnseUrl) {
						// Only the first advert is used, for both its image and its link.
						if (response.RESULT != null && response.RESULT.size() >0) {
							LoadImage.loadImageZFG(context,
									response.RESULT.get(0).imgpath, iv_advert);
                            url=response.RESULT.get(0).url;
							( view.findViewById(R.id.fl_advert)).setVisibility(View.VISIBLE);
						}else{
                            ( view.findViewById(R.id.fl_advert)).setVisibility(View.GONE);
						}
					}

					// Advert failures are silent, and the banner keeps whatever visibility it had
					// before.
					@Override
					public void onRequestFail(int failState, String errMsg) {
					}
				},

				new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isInternetError, int statusCode,
							byte[] error, Map<String, String> headers) {

					}
				});
	}
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_advert:
                context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", url));
                break;
            case R.id.iv_back:
				ZFGPage2Ac.ac.finish();
				break;
            // Only hides the banner; the next getAdvert that returns adverts shows it again.
            case R.id.tv_close_advert:
                ( view.findViewById(R.id.fl_advert)).setVisibility(View.GONE);
                break;
			case R.id.ll_doc:
				// All three doctor cards open ChartAc with type "1"; they differ only in the chat
				// id and in the name taken from the card's displayed text.
				context.startActivity(new Intent(context, ChartAc.class)
						.putExtra("cid", docID).putExtra("type", "1")
						.putExtra("name", tv_doc_name.getText().toString().trim()));
				break;
			case R.id.iv_clocks:
				// With clocks "0" the host activity's Clocks() is called; any other value opens
				// ClocksAc. iv_clocks is public, so this view does not change the icon itself
				// here.
				if (ZFGPage2Ac.ac.clocks.equals("0")) {
					ZFGPage2Ac.ac.Clocks();
				} else {
					context.startActivity(new Intent(context, ClocksAc.class));
				}
				break;
			// Falls through on purpose: the add-recipe prompt and the recipe tab both open
			// RecipeAc with isMoney false.
			case R.id.tv_add_recipe:
			case R.id.tv_recipe:
				context.startActivity(new Intent(context, RecipeAc.class).putExtra("isMoney", false));
				break;
			case R.id.tv_question:
				context.startActivity(new Intent(context, QuestionAc.class));
				break;
			case R.id.tv_health:
				context.startActivity(new Intent(context, HealthyToolsAc.class));
				break;
			case R.id.tv_outfit:
				context.startActivity(new Intent(context, OutfitAc.class));
				break;
			case R.id.tv_food_sport:
				context.startActivity(new Intent(context, SportAndFoodAc.class));
				break;
			case R.id.ll_food_doc:
				context.startActivity(new Intent(context, ChartAc.class)
						.putExtra("cid", foodID).putExtra("type", "1")
						.putExtra("name", tv_food_doc_name.getText().toString().trim()));
				break;
			case R.id.ll_sport_doc:
				context.startActivity(new Intent(context, ChartAc.class)
						.putExtra("cid", sportID).putExtra("type", "1")
						.putExtra("name", tv_sport_doc_name.getText().toString().trim()));
				break;
			case R.id.tv_device:
				// Only an issb value of "1" opens ZFGChengHomeAc. Any other value, including a
				// missing key (which reads as ""), opens ChengWebAc.
				if ("1".equals(((BaseActivity) context).spForAll.getString(
						"issb", ""))) {
					context.startActivity(new Intent(context,
							ZFGChengHomeAc.class));
                } else {
                    context.startActivity(new Intent(context,
                            ChengWebAc.class));
                }
                break;
        }
	}
}
