/*
 * Shows custom promotion rows, each with a name, store range, rule, offer text and an on/off
 * SwitchButton reflecting the entity's isEnable. Flipping a switch runs MyonClick, which compares
 * the new state with the stored one, sets the shared isend field and calls updateData. updateData
 * posts the change to the server through Util.SendLoading. On a response the adapter shows a toast
 * and notifies the UpdateDataCallBack, leaving any reload of data to that callback.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.PersonalityEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.UpdateDataCallBack;
import com.syteza.lahm.util.SwitchButton;
import com.syteza.lahm.util.ToastUtils;

import java.util.ArrayList;

/**
 * 个性定制页面适配器
 */

public class PersonalityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PersonalityEntity> data;
    private UpdateDataCallBack callBack;
    /**
     * MyonClick writes this just before calling updateData, which reads it at once. It holds the
     * value to send, not the row's current state.
     */
    private String isend;

    public PersonalityAdapter(ArrayList<PersonalityEntity> data, Context context, UpdateDataCallBack callBack) {
        this.data = data;
        this.context = context;
        this.callBack = callBack;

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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_personality_muban, parent, false);
            holder.tv_apm_name = (TextView) convertView.findViewById(R.id.tv_apm_name);
            holder.sb_asp_ti = (SwitchButton) convertView.findViewById(R.id.sb_asp_ti);
            holder.tv_apm_fanwei = (TextView) convertView.findViewById(R.id.tv_apm_fanwei);
            holder.tv_apm_guize = (TextView) convertView.findViewById(R.id.tv_apm_guize);
            holder.tv_apm_youhui = (TextView) convertView.findViewById(R.id.tv_apm_youhui);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PersonalityEntity personalityEntity = data.get(position);

        holder.tv_apm_name.setText(personalityEntity.getSpecialName());
        holder.tv_apm_fanwei.setText(personalityEntity.getStoreName());
        holder.tv_apm_guize.setText(personalityEntity.getActRule());
        holder.tv_apm_youhui.setText(personalityEntity.getPromoWay());

        // A new listener bound to this position replaces the one from the row's previous use, so a
        // recycled view reports changes for the item it now shows. It is attached before
        // setChecked; if setChecked reports a change, MyonClick's guard finds the state already
        // matching isEnable and sends nothing.
        holder.sb_asp_ti.setOnChangedListener(new MyonClick(position));
        /**
         * 设置开关状态
         */
        boolean checked = false;
        // Only the exact string "1" counts as enabled; any other value shows the switch off.
        if (personalityEntity.getIsEnable().equals("1")) {
            checked = true;
        }
        holder.sb_asp_ti.setChecked(checked);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_apm_name;
        private TextView tv_apm_fanwei;
        private TextView tv_apm_guize;
        private TextView tv_apm_youhui;
        private SwitchButton sb_asp_ti;
    }


    private class MyonClick implements SwitchButton.OnChangedListener {
        private int index;

        public MyonClick(int index) {
            this.index = index;
        }

        @Override
        public void OnChanged(SwitchButton switchButton, boolean checkState) {
            boolean checked = false;
            if (data.get(index).getIsEnable().equals("1")) {
                checked = true;
            }
            if (checkState == checked) {
                return;
            }
            if (checkState) {
                isend = "0";
            } else {
                isend = "1";
            }
            updateData(data.get(index));


        }
    }

    /**
     * 发送数据
     */
    private void updateData(final PersonalityEntity enPersonalityEntity) {
        // The request carries isend, the entity's specialId as marketid, and a fixed markettype of
        // "6".
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("isend", isend);
        params.SetValues("marketid", enPersonalityEntity.getSpecialId());
        params.SetValues("markettype", "6");
        /**
         * 开启或者关闭个性定制
         */
        Server_API server_api = Server_API.OMS_API_MARKET_UPDATEMASTATE;
        new Util(context);
        Util.SendLoading(context, params, server_api, new
                HttpConnectionCallBack() {
                    @Override
                    public void onResponse(String tag, mServerRequest resData) {
                        // The entity's isEnable is not changed here. Until the list is given
                        // updated entities, MyonClick compares later flips against the old value.
                        ToastUtils.showDefaultCenterMsg(context, "操作成功", false);
                        callBack.onResponse(true);
                    }
                });

    }

}
