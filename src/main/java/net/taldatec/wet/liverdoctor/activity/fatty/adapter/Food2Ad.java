/*
 * Binds SportAndFoodBean.FoodList entries to item_food2 rows that show a name and a weight/energy
 * line, each with a delete control inside a ScrollLinerLayout. A delete click posts a request
 * through the static delete method and scrolls the row back to its start. The shown list changes
 * only after a successful request, when the success callback makes SportAndFoodAc reload its data.
 * The static delete takes the type as an argument, and this adapter always passes "1".
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.SportAndFoodAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportAndFoodBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class Food2Ad extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    List<SportAndFoodBean.FoodList> list;
    
    public Food2Ad(Context context, List<SportAndFoodBean.FoodList> list)  {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        // Copied into a final local so the click listener can capture the position.
        final int index=i;
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            View view = inflater.inflate(R.layout.item_food2, null);
            holder.name =  view.findViewById(R.id.tv_name);
            holder.msg =  view.findViewById(R.id.tv_msg);
            holder.tv_delete =  view.findViewById(R.id.tv_delete);
            holder.layout =  view.findViewById(R.id.layout);
            view.setTag(holder);
            convertView = view;
        }
        else
            holder = (ViewHolder) convertView.getTag();
        final SportAndFoodBean. FoodList data = list.get(index);
        holder.name.setText(data.name);
        // For weight 100 and energy 52 the text reads "100克/52千卡".
        holder.msg.setText(data.weight+"克/"+data.energy+"千卡");
        // A new listener is set on each bind, so a recycled row deletes the entry it now shows,
        // not the one it was first created for.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(index, data.id);
                // Resets the row's scroll offset to 0,0 right after the request is sent, without
                // waiting for the response.
                holder.layout.scrollTo(0,0);
            }
        });
        return convertView;
    }
    
    class ViewHolder
    {
        private TextView name;
        private TextView msg;
        private TextView tv_delete;
        private ScrollLinerLayout layout;
    }

    /**
     * Only the id goes on to the request, together with type "1".
     */
    void delete(final int index, String id)
    {
        delete(context, id, "1");
    }

    /**
     * Sends operate type 1152 with the given TYPE ("1" food, "2" sport, see Sport2Ad) for the given
     * id. The list is not changed here; it is refreshed only through SportAndFoodAc.ac.getData()
     * after success.
     */
    static void delete(Context context, String id, String type)
    {
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "1152");
        map.put("ID", id);
        map.put("TYPE", type);
        // Both failure callbacks are empty, so a failed request leaves the list as it was and
        // shows no message.
        AsynHttpRequest.httpPostZFG( true,context, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                // SportAndFoodAc.ac is a static reference and must still be set when the response
                // arrives.
                SportAndFoodAc.ac.getData();
            }

            @Override
            public void onRequestFail(int error, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean neterror, int code, byte[] data, Map<String, String> headers) {

            }
        });
    }
}
