/*
 * Binds discount-candidate goods to rows showing a picture, the name, a price line and a
 * background that marks whether the entity is selected. It extends AbsImageAdapter, whose
 * inherited loader, options and listener fetch the picture. Rows are recycled through a Holder
 * kept in the view tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DiscountAddEntity;

import java.util.List;

public class DiscountAddAdapter extends AbsImageAdapter<DiscountAddEntity>{

	public DiscountAddAdapter(Context context,	List<DiscountAddEntity> list, int type) {
		super(context, list, type);
	}

	/**
	 * setBackground exists only from API 16, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup container) {
		Holder mHolder;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.activity_discount_add_muban,container,false);
			mHolder = new Holder();
			mHolder.adam_view = view.findViewById(R.id.adam_view);
			mHolder.iv_adam_icon = (ImageView) view.findViewById(R.id.iv_adam_icon);
			mHolder.tv_adam_name = (TextView) view.findViewById(R.id.tv_adam_name);
			mHolder.tv_adam_huodong = (TextView) view.findViewById(R.id.tv_adam_huodong);
			view.setTag(mHolder);
		}else{
			mHolder = (Holder) view.getTag();
		}
		DiscountAddEntity discountAddEntity = list.get(position);
		imageloader.displayImage(discountAddEntity.getGoodsPicture(), mHolder.iv_adam_icon,options,displayListener);
		// The background is set on both branches, so a recycled row never keeps the selection look
		// of its previous item. The entity's isSelect flag is the only source of this state.
		if(discountAddEntity.isSelect()){
			mHolder.adam_view.setBackground(context.getResources().getDrawable(R.drawable.view_circle_adam_n));
		}else{
			mHolder.adam_view.setBackground(context.getResources().getDrawable(R.drawable.view_circle_adam_un));
		}
		mHolder.tv_adam_name.setText(discountAddEntity.getGoodsName());
		// The price line is the label, the full-width yen sign U+FFE5 and the raw price, so a
		// price of 12.5 ends in ￥12.5.
		mHolder.tv_adam_huodong.setText("售价:" + "\uFFE5" + discountAddEntity.getGoodsPrice());
		return view;
	}
	
	private class Holder{
		private View adam_view;
		private ImageView iv_adam_icon;
		private TextView tv_adam_name;
		private TextView tv_adam_huodong;
	}

}
