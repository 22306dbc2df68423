/*
 * Lists promotion types as rows of activity_promotion_muban, reusing views through a ViewHolder
 * tag. Each row's icon is chosen from iconArray by the numeric type of its entity. The name is
 * shown, and a participant count is shown for every type except "6". The foot line under each row
 * is hidden only at the last position.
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
import com.syteza.lahm.merchant.entity.PromotionEntity;

import java.util.ArrayList;

/**
 * 推广页面适配器
 */

public class PromotionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PromotionEntity> data;

    public PromotionAdapter(ArrayList<PromotionEntity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    // 图标资源组
    private int[] iconArray = {
            R.drawable.icon_hd_zk, R.drawable.icon_hd_mj, R.drawable.icon_hd_ms, R.drawable.icon_hd_tg,
            R.drawable.icon_hd_yhq, R.drawable.icon_hd_dhq, R.drawable.icon_hd_gxh
    };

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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_promotion_muban, parent, false);
            holder.iv_ap_icon = (ImageView) convertView.findViewById(R.id.iv_ap_icon);
            holder.tv_ap_name = (TextView) convertView.findViewById(R.id.tv_ap_name);
            holder.tv_ap_tv = (TextView) convertView.findViewById(R.id.tv_ap_tv);
            holder.view_list_foot = convertView.findViewById(R.id.view_list_foot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PromotionEntity promotionEntity = data.get(position);
        imageChange(promotionEntity, holder.iv_ap_icon);
        holder.tv_ap_name.setText(promotionEntity.getName());
        // Type "6" hides the count with INVISIBLE, which keeps its layout space. Other types show,
        // for example, "15人参与" for a turnover of 15.
        if (promotionEntity.getType().equals("6")) {
            holder.tv_ap_tv.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_ap_tv.setVisibility(View.VISIBLE);
            holder.tv_ap_tv.setText(promotionEntity.getTurnover() + "人参与");
        }

        // Example: with 4 entities, only position 3 hides the foot view. Both branches set
        // visibility, so a recycled last row shows its foot again at other positions.
        if (position == data.size() - 1) {
            holder.view_list_foot.setVisibility(View.INVISIBLE);
        } else {
            holder.view_list_foot.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Parses the type on each loop pass, so a non-numeric type throws NumberFormatException. Types
     * 0 to 6 pick an icon; for example "4" gives icon_hd_yhq. Any other number leaves the recycled
     * ImageView's previous drawable in place.
     */
    private void imageChange(PromotionEntity promotionEntity, ImageView imageView) {
        for (int i = 0; i < iconArray.length; i++) {
            if (i == Integer.parseInt(promotionEntity.getType())) {
                imageView.setImageDrawable(context.getResources().getDrawable(iconArray[i]));
            }
        }
    }

    private class ViewHolder {
        private ImageView iv_ap_icon;
        private TextView tv_ap_name;
        private TextView tv_ap_tv;
        private View view_list_foot;
    }
}
