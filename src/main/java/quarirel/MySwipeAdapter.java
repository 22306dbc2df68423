/*
 * Lists discount goods in swipeable rows and lets each row ask the server to delete its goods from
 * a promotion. BaseSwipeAdapter calls generateView to inflate a row and fillValues to bind the
 * goods at a position to it. The row's delete area sends promoid and the goods id to the server.
 * On a response it shows a toast and passes true to callBack. The adapter does not change
 * orderMsglist itself.
 */
package quarirel;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DiscountGoodsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.UpdateDataCallBack;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import java.util.List;

import quarirel.widget.BaseSwipeAdapter;
import quarirel.widget.SimpleSwipeListener;
import quarirel.widget.SwipeLayout;

public class MySwipeAdapter extends BaseSwipeAdapter {
	/**
	 * May be null, in which case getCount reports zero; getItem and fillValues index it directly,
	 * so positions must be below its size.
	 */
	private List<DiscountGoodsEntity> orderMsglist;
	private View convertView = null;
	private Context mContext;
	private LayoutInflater minflater;
	/**
	 * Promotion id sent with every delete request made by this adapter.
	 */
	private String promoid;
	/**
	 * Receives true once a delete request responds; refreshing the rows is left to it.
	 */
	private UpdateDataCallBack callBack;
	private BitmapManager bitmapManager;

	public MySwipeAdapter(Context mContext,List<DiscountGoodsEntity> orderMsglist,String promoid,UpdateDataCallBack callBack) {
		this.orderMsglist = orderMsglist;
		this.mContext = mContext;
		minflater = LayoutInflater.from(mContext);
		this.promoid=promoid;
		this.callBack=callBack;
		// The launcher icon is decoded once per adapter and shared through one BitmapManager by
		// all rows.
		bitmapManager=new BitmapManager(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
	}

	@Override
	public int getCount() {
		return orderMsglist == null ? 0 : orderMsglist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderMsglist.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same id, which must match the SwipeLayout inside msgitem that
		// generateView looks up.
		return R.id.msgswipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		convertView = minflater.inflate(R.layout.msgitem, parent, false);
		SwipeLayout msgswipe = (SwipeLayout) convertView.findViewById(R.id.msgswipe);
		msgswipe.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				super.onOpen(layout);
			}
		});
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
		ImageView iv_mbl_icon = (ImageView) convertView.findViewById(R.id.iv_mbl_icon);
		// Runs on every bind, including recycled rows, so each row requests the picture of its
		// current position.
		bitmapManager.loadBitmap(orderMsglist.get(position).getGoodsPicture(), iv_mbl_icon);
		TextView ordermsg_contentT = (TextView) convertView.findViewById(R.id.tv_mbl_name);
		ordermsg_contentT.setText(orderMsglist.get(position).getGoodsName());
		TextView tv_mbl_huodong = (TextView) convertView.findViewById(R.id.tv_mbl_huodong);
		// The price value is appended to the currency sign, e.g. 12.5 shows as "￥12.5".
		tv_mbl_huodong.setText("￥" + orderMsglist.get(position).getGoodsActPrice());
		TextView tv_mbl_yj = (TextView) convertView.findViewById(R.id.tv_mbl_yj);
		tv_mbl_yj.setText("￥" + orderMsglist.get(position).getGoodsPrice());
		LinearLayout lin_mbl_yj_f = (LinearLayout) convertView.findViewById(R.id.lin_mbl_yj_f);
		// Runs after the text is set, so the wrapper takes the size of the current price string.
		measureViewWidth(tv_mbl_yj, lin_mbl_yj_f);
		LinearLayout msg_item_del = (LinearLayout) convertView.findViewById(R.id.msg_item_del);
		// A new listener is made on each bind and captures this position, so a recycled row
		// deletes the goods it was last filled with.
		msg_item_del.setOnClickListener(new MyOnClick(position));
	}

	/**
	 * Sizes view2 to the measured size of view.
	 */
	private void measureViewWidth(View view, View view2) {
		// Zero-size UNSPECIFIED specs let the view report its natural, unconstrained size.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		// The cast needs view2's parent to be a FrameLayout; other params types throw
		// ClassCastException.
		LayoutParams params = (LayoutParams) view2.getLayoutParams();
		params.height = height;
		params.width = width;
		LogUtils.d("宽度", params.height + "");
		LogUtils.d("高度", params.width + "");
		view2.setLayoutParams(params);
	}

	/**
	 * 删除活动商品
	 * 
	 * @param goodsid
	 */
	public void deteData(String goodsid) {
		// Request body holds the constructor's promoid and the clicked goods id.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("promoid", promoid);
		params.SetValues("goodsid", goodsid);
		Server_API api = Server_API.OMS_API_MARKET_DPGOODST;
		// Only the response callback is overridden here.
		Util.SendLoading(mContext, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(mContext, "删除成功!", false);
				callBack.onResponse(true);
			}
		});
	}

	private class MyOnClick implements OnClickListener {
		private int index;

		public MyOnClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.msg_item_del:
				deteData(orderMsglist.get(index).getGoodsId());
				break;
			}
		}
	}
}
