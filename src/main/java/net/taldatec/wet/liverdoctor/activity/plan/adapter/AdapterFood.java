/*
 * Renders each FoodShow group as a row with its type name, a stack of food name and weight lines,
 * and a grid of uploaded photos. Each group's photo URLs arrive as one comma-separated buffer;
 * getUrls splits it, and each URL becomes an UpImgBean in a fresh ImageAdFood adapter for that
 * row's grid. Tapping a photo gathers all of the row's URLs into the shared stringList and opens
 * ImagePagerActivity at the tapped index. Tapping the cell after the last photo opens
 * UploadFoodActivity with food data read from DoFragment's static fields.
 */
package net.taldatec.wet.liverdoctor.activity.plan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.DoFragment;
import net.taldatec.wet.liverdoctor.activity.plan.FoodFragment;
import net.taldatec.wet.liverdoctor.activity.plan.UploadFoodActivity;
import net.taldatec.wet.liverdoctor.activity.plan.bean.UpImgBean;
import net.taldatec.wet.liverdoctor.view.ImagePagerActivity;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class AdapterFood extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<FoodFragment.FoodShow> list;
    /**
     * Shared by every row's click handler and cleared before each fill; it is created as an
     * ArrayList, so the cast when it is passed to imageBrower holds.
     */
    List<String> stringList = new ArrayList<>();

    public AdapterFood(Context context, List<FoodFragment.FoodShow> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FoodFragment.FoodShow getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_food, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_food_type_name);
            holder.layoutFood = (LinearLayout) convertView.findViewById(R.id.layout_adapter_food);
            holder.wrapGridView = (WrapGridView) convertView.findViewById(R.id.gv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FoodFragment.FoodShow item = getItem(position);
        holder.tvName.setText(item.typeName);
        // A recycled row still holds the food lines of the group it showed before, so those lines
        // are removed before this group's lines are added; without this the lines would pile up.
        holder.layoutFood.removeAllViews();
        int size = item.list.size();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.view_food, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_view_food_name);
            tvName.setText(item.list.get(i).name);
            TextView tvWeight = (TextView) view.findViewById(R.id.tv_view_food_weight);
            tvWeight.setText(item.list.get(i).weight);
            holder.layoutFood.addView(view);
        }
        // A new grid adapter is built on every bind, so the grid always shows this group's images
        // and never a previous group's.
        final ImageAdFood imageAdFood = new ImageAdFood(context);
        imageAdFood.list.clear();
        imageAdFood.showDel = true;
        imageAdFood.isShow(true);
        List<String> urls = getUrls(item.listImg);
        for (int i = 0; i < urls.size(); i++) {
            UpImgBean bean = new UpImgBean();
            bean.url = urls.get(i);
            // The group's int type is carried as a string, so type 2 becomes "2".
            bean.type = item.type + "";
            imageAdFood.list.add(bean);
        }

        // Keeps the nested grid from taking focus, so the enclosing list row can still respond to
        // touches.
        holder.wrapGridView.setFocusable(false);
        // A group with no photos hides its grid entirely, and no click listener is set for it.
        if (imageAdFood.list.size() == 0) {
            holder.wrapGridView.setVisibility(View.GONE);
        } else {
            holder.wrapGridView.setVisibility(View.VISIBLE);
            holder.wrapGridView.setAdapter(imageAdFood);
            holder.wrapGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView, int itemPosition, long id) {
                    // the extra cell after the images opens the upload screen
                    if (itemPosition == imageAdFood.list.size()) {

                        Bundle bundle = new Bundle();
                        // The upload screen receives the food list, sid, date and this group's
                        // type; all but type are read from DoFragment's static fields at click
                        // time.
                        bundle.putSerializable("list", (Serializable) DoFragment.listFood);
                        bundle.putString("sid", DoFragment.sid);
                        bundle.putString("date", DoFragment.foodDate);
                        bundle.putInt("type", item.type);
                        context.startActivity(new Intent(context, UploadFoodActivity.class).putExtras(bundle));
                    } else {
                        stringList.clear();
                        for (UpImgBean bean : imageAdFood.list) {
                            stringList.add("http://img.example" + bean.url);
                        }
                        imageBrower(itemPosition, (ArrayList<String>) stringList);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        LinearLayout layoutFood;
        WrapGridView wrapGridView;
    }

    /**
     * Packs the starting index and the URL list into a nested Bundle, which is stored in the
     * intent under the "bundle" extra.
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        ZZUtil.log("当前的url" + urls2.size() + urls2.toString());
        Intent intent = new Intent(context, ImagePagerActivity.class);
        Bundle b = new Bundle();
        b.putInt("image_index", position);
        b.putStringArrayList("image_urls", urls2);
        intent.putExtra("bundle", b);
        context.startActivity(intent);
    }

    /**
     * Turns a buffer such as "a.jpg,b.jpg," into ["a.jpg", "b.jpg"] by cutting the last character
     * and splitting on commas. A null or empty buffer gives an empty list.
     */
    private List<String> getUrls(StringBuffer sb) {
        List<String> list = new ArrayList<String>();
        if (sb != null && sb.length() > 0) {
            String urls = sb.toString();
            // drop the trailing separator
            if (urls.length() > 1) {
                urls = urls.substring(0, urls.length() - 1);
            }
            // An empty string still splits into one empty entry, so an empty buffer is skipped
            // above and gives an empty list.
            String[] urlArray = urls.split(",");
            for (String url : urlArray) {
                list.add(url);
            }
        }
        return list;
    }
}
