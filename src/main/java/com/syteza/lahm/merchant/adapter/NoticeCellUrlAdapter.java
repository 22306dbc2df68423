/*
 * Renders notice rows for a list, picking one of three row layouts per item from its informType.
 * For link and image notices it reads a JSON template and wires a tap that opens StoreWebActivity.
 * Every call to getView inflates a new row rather than reusing convertView, then fills title,
 * summary and time through the shared hView fields. The isDelete flag, fixed at construction,
 * switches rows into a selection mode: rows show a checked or unchecked mark from each item's
 * isChecked, and link taps are not attached.
 */
package com.syteza.lahm.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.model.mNoticedata;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import stores.StoreWebActivity;

/**
 * 消息适配器(图文信息)
 */
@SuppressLint("ViewHolder")
public class NoticeCellUrlAdapter extends BaseAdapter {

    private Context context;

    /**
     * One holder object serves every row. getView overwrites its fields with the current row's
     * views and uses them before returning, and it is never stored as a tag.
     */
    private holdView hView;
    /**
     * 处理链接图片的类
     */
    private BitmapManager bitmapManager = new BitmapManager();

    private LayoutInflater mInflater;

    private ArrayList<mNoticedata> arrayList;

    /**
     * When true, rows show the delete selection column, and neither the link nor the image tap
     * listener is set.
     */
    private boolean isDelete = false;

    private PopupWindow window;

    private int positionN = 0;

    @SuppressWarnings("deprecation")
    public NoticeCellUrlAdapter(Context context, ArrayList<mNoticedata> arrayList, boolean isDelete) {
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.context = context;
        this.isDelete = isDelete;
        hView = new holdView();

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    @SuppressLint({"InflateParams", "CutPasteId"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Integer.valueOf throws NumberFormatException if informType is not a decimal number.
        // Values other than 0, 1 and 2 fall through to the plain text layout.
        switch (Integer.valueOf(arrayList.get(position).getInformType())) {
            // 文字
            case 0:
                // convertView is ignored and a fresh row is inflated, so no view state from an
                // earlier row carries over into this one.
                convertView = mInflater.inflate(R.layout.activity_notice_text_muban, null, false);
                break;

            // 特殊链接
            case 1:
                convertView = mInflater.inflate(R.layout.activity_notice_url_muban, null, false);
                LinearLayout webLayout = (LinearLayout) convertView.findViewById(R.id.lin_notice_anim_flag);
                try {
                    // The template must be JSON with a "url" string. If parsing or the lookup
                    // fails, the exception is printed and the row shows without a tap action.
                    JSONObject mJsonObject = new JSONObject(arrayList.get(position).getTemplateContentString());
                    final String url = mJsonObject.getString("url");
                    if (!isDelete) {
                        // 跳转到特殊链接
                        webLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent();
                                // The URL travels as the intent action, while setClass names
                                // StoreWebActivity, so the explicit class, not the action, decides
                                // which screen opens.
                                intent.setAction(url);
                                Log.d("URL", url);
                                // This flag lets startActivity run from a context that is not an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(context, StoreWebActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // 图片跳转
            case 2:
                convertView = mInflater.inflate(R.layout.activity_notice_image_muban, null, false);
                ImageView icon = (ImageView) convertView.findViewById(R.id.iv_notice_url_icon);
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.lin_notice_anim_flag);
                // Loads the image named in the template and attaches the tap listener through
                // mAnylzing.
                mAnylzing(position, icon, layout);
                break;
            default:
                convertView = mInflater.inflate(R.layout.activity_notice_text_muban, null, false);

                break;

        }
        Log.v("oms.pos.client", arrayList.get(position).getTitle());
        // All three layouts must contain these ids, because the found views are used without null
        // checks.
        hView.lin_notice_anim_flag = (LinearLayout) convertView.findViewById(R.id.lin_notice_anim_flag);
        hView._title = (TextView) convertView.findViewById(R.id.tv_notice_title);
        hView._title.setText(arrayList.get(position).getTitle());

        hView._des = (TextView) convertView.findViewById(R.id.tv_notice_content);
        hView._des.setText(arrayList.get(position).getSummary());


        hView.lin_cell_notice_delete = (LinearLayout) convertView.findViewById(R.id.lin_cell_notice_delete);
        hView.iv_cell_notice_delete = (ImageView) convertView.findViewById(R.id.iv_cell_notice_delete);

        hView.tv_notice_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
        hView.tv_notice_time.setText(arrayList.get(position).getCreateTime());

        if (isDelete) {
            hView.lin_cell_notice_delete.setVisibility(View.VISIBLE);
            // The mark reflects the item's isChecked value at bind time; a change shows only after
            // the list is bound again.
            if (arrayList.get(position).isChecked()) {
                hView.iv_cell_notice_delete.setImageDrawable(context.getResources().getDrawable(R.drawable.message_n_select));
            } else {
                hView.iv_cell_notice_delete.setImageDrawable(context.getResources().getDrawable(R.drawable.message_un_select));
            }
        } else {
            hView.lin_cell_notice_delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 图片链接显示
     *
     * @param position
     * @param icon
     * @param layout
     */
    private void mAnylzing(int position, ImageView icon, LinearLayout layout) {
        // The steps run in order. If imgurl is missing, nothing is loaded and no listener is set.
        // If only url is missing, the image still loads but the row gets no tap action. Only
        // JSONException is caught here.
        try {
            JSONObject oj = new JSONObject(arrayList.get(position).getTemplateContentString());
            bitmapManager.loadBitmap(oj.getString("imgurl"), icon);
            final String url = oj.getString("url");
            if (!isDelete) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, StoreWebActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private class holdView {
        private TextView _title;
        private TextView _des;
        private TextView tv_notice_time;
        private LinearLayout lin_cell_notice_delete;
        private ImageView iv_cell_notice_delete;
        private LinearLayout lin_notice_anim_flag;

    }
}
