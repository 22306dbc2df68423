/*
 * Binds a list of MinusEntity records to rows of activity_minus_all_muban, reusing row views
 * through a ViewHolder stored as the view tag. Every row gets the same icon, chosen from iconArray
 * by the type string given to the constructor. The status badge comes from typeArray by each
 * entity's own state. The name and a participant count fill the two text views.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.MinusEntity;

import java.util.ArrayList;

/**
 * 其他活动--所有活动页面适配器
 */

public class MinusAllAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MinusEntity> data;
    // 图标资源组
    private int[] iconArray = {
            R.drawable.icon_hd_zk, R.drawable.icon_hd_mj, R.drawable.icon_hd_ms,
            R.drawable.icon_hd_tg, R.drawable.icon_hd_yhq, R.drawable.icon_hd_dhq
    };

    // 活动状态资源组
    private int[] typeArray = {R.drawable.icon_wks, R.drawable.icon_jxz, R.drawable.icon_yjs};

    /**
     * Replaced by the constructor and parsed with Integer.parseInt on every bind, so it must be a
     * decimal string. Values 0 to 5 select from iconArray; for example "1" gives icon_hd_mj to
     * every row.
     */
    private String type = "1";

    public MinusAllAdapter(ArrayList<MinusEntity> data, Context context, String type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_minus_all_muban, parent, false);
            holder.iv_apm_icon = (ImageView) convertView.findViewById(R.id.iv_apm_icon);
            holder.tv_apm_name = (TextView) convertView.findViewById(R.id.tv_apm_name);
            holder.tv_apm_tv = (TextView) convertView.findViewById(R.id.tv_apm_tv);
            holder.iv_ama_type = (ImageView) convertView.findViewById(R.id.iv_ama_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MinusEntity minusEntity = data.get(position);
        // Both parses throw NumberFormatException for non-numeric text, which aborts the bind of
        // this row.
        imageChange(Integer.parseInt(type), holder.iv_apm_icon);
        imageType(Integer.parseInt(minusEntity.getState()), holder.iv_ama_type);
        holder.tv_apm_name.setText(minusEntity.getName());
        holder.tv_apm_tv.setVisibility(View.VISIBLE);
        // Example: a turnover of 12 shows as "12人参与". Visibility is forced to VISIBLE on each
        // bind, so the count always shows.
        holder.tv_apm_tv.setText(minusEntity.getTurnover() + "人参与");
        return convertView;
    }

    /**
     * Sets the drawable only when id is a valid index of iconArray. For id 6 or a negative id the
     * loop matches nothing, and a recycled row keeps the icon it showed before.
     */
    private void imageChange(int id, ImageView imageView) {
        for (int i = 0; i < iconArray.length; i++) {
            if (i == id) {
                imageView.setImageDrawable(context.getResources().getDrawable(iconArray[i]));
            }
        }
    }

    /**
     * Does the same lookup as imageChange against the three-entry typeArray. State 0, 1 or 2 picks
     * a badge; any other value leaves the ImageView unchanged.
     */
    private void imageType(int type, ImageView imageView) {
        for (int i = 0; i < typeArray.length; i++) {
            if (i == type) {
                imageView.setImageDrawable(context.getResources().getDrawable(typeArray[i]));
            }
        }
    }

    private class ViewHolder {
        private ImageView iv_apm_icon;
        private ImageView iv_ama_type;
        private TextView tv_apm_name;
        private TextView tv_apm_tv;

    }
}
