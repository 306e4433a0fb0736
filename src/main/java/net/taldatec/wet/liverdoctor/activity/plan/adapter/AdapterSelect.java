/*
 * Feeds an expandable list in which each FoodShow is a group headed by its type name. Each of its
 * FoodOne entries is a child row showing name, weight and image. Group rows switch their arrow
 * icon with the expanded state, and child rows pass the entry's image reference to LoadImage for
 * display. Both row kinds are recycled through their own ViewHolder class kept in the view's tag.
 */
package net.taldatec.wet.liverdoctor.activity.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.FoodFragment;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class AdapterSelect extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<FoodFragment.FoodShow> list;

    public AdapterSelect(Context context, List<FoodFragment.FoodShow> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }


    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).list.size();
    }

    @Override
    public FoodFragment.FoodShow getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public FoodFragment.FoodShow.FoodOne getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds returns false, so ids carry no
        // meaning here and cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderG holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_food_g, null);
            holder = new ViewHolderG();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_view_food_g_name);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_view_food_g_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderG) convertView.getTag();
        }
        FoodFragment.FoodShow item = getGroup(groupPosition);
        holder.tvName.setText(item.typeName);
        // The icon is set on every bind for both states, so a recycled header never keeps the
        // arrow of a group it showed before.
        holder.ivIcon.setImageResource(isExpanded ? R.drawable.zhankai : R.drawable.shouqi);

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderC holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_food, null);
            holder = new ViewHolderC();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_view_food_name);
            holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_view_food_weight);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_view_food_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderC) convertView.getTag();
        }
        FoodFragment.FoodShow.FoodOne item = getChild(groupPosition, childPosition);
        holder.tvName.setText(item.name);
        holder.tvWeight.setText(item.weight);

        // Set visible on every bind, so each child row shows its image view whatever state the
        // recycled view was left in.
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadImageZFG(context, item.img, holder.ivPic);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows non-selectable, so the expandable list does not treat
        // them as clickable items.
        return false;
    }


    class ViewHolderG {
        TextView tvName;
        ImageView ivIcon;
    }

    class ViewHolderC {
        TextView tvName;
        TextView tvWeight;
        ImageView ivPic;
    }
}
