/*
 * Shows the current user's pending stock-up list, which lives in a local database table filtered
 * by store, tenant and user id, and lets the user change or remove each entry. onCreate loads the
 * rows into a list of Bundles for the adapter. Tapping a row fetches that product's details from
 * the server, stores them in activity fields, then builds and shows a quantity popup through
 * initpop. The popup's change and delete buttons write to the same table and call refreshListView,
 * which rereads the rows and pushes them into the existing adapter. Submitting opens the order
 * screen, and returning from it also triggers a refresh.
 */
package stock;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StocklistviewAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备货单
 * 
 */
public class StockViewMainActivity extends Activity {
	private Context context;// 上下文对象
	private PopupWindow window; // 商品数量修改弹出框
	/**
	 * One holder is reused for every popup; initpop overwrites all its view references each time a
	 * popup is built, so it only ever points at the newest popup's views.
	 */
	private holdView holder;
	private Button submitBt;
	private DBhelper db;
	private String storeid;
	private String tenantid;
	/**
	 * Rows last read from the table; its size decides whether submitting is allowed, so
	 * refreshListView must keep it in step with the list.
	 */
	private ArrayList<mDataBase> bases;
	/**
	 * Kept in the same order as bases, so a clicked row position is used directly as an index
	 * here.
	 */
	private ArrayList<Bundle> list; // 当前处理商品的做bundle数组
	private ImageView rightImgView;
	private ListView stockListView;
	private StocklistviewAdapter stocklistviewAdapter;
	private View emptyView;// 没有记录的时候显示的视图
	
	/**
	 * Details of the product whose popup is open, filled in by the row-click response and read by
	 * initpop; every row click overwrites them.
	 */
	private String goodsName;
	private String goodsPrice;
	private String goodsStock;
	private String storeStock;
	/**
	 * Goods id returned by the server for the open product; it is used as the PID value in the
	 * update and delete filters.
	 */
	private String selectGoodsId;
	/**
	 * curNumber is the quantity saved in the table for the open product, and tempCurNumber is the
	 * edited value shown in the popup. tempCurNumber is copied into curNumber only when the change
	 * button is pressed. Both hold decimal integers as strings.
	 */
	private String curNumber;
	private String tempCurNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_stock_main);
		context=this;

		rightImgView = (ImageView) findViewById(R.id.right_imgView);
		stockListView = (ListView) findViewById(R.id.stock_listview);
		list = new ArrayList<Bundle>();
		holder = new holdView();
		submitBt = (Button) findViewById(R.id.submit_bt);
		// 设置没有记录的时候显示的视图
		emptyView = findViewById(R.id.RelativeLayout1);
		
		// With an empty view set, the list shows emptyView whenever it has no adapter or the
		// adapter reports no items.
		stockListView.setEmptyView(emptyView);
		rightImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),StocklistActivity.class));
			}
		});
		
		// 加载数据库中的备货单
		db = new DBhelper(this);
		// 获取当前备货单
		storeid = Base.LocalUser.getStoreId();
		tenantid = Base.LocalUser.getTenantid();
		// The three placeholders are bound in order to store id, tenant id and user id, so only
		// this user's entries in this store are listed.
		String where = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String whereValue[] = { Base.LocalUser.getStoreId(),
				Base.LocalUser.getTenantid(), Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME, where, whereValue);
		// The adapter and the row click listener are set up only when rows exist; in the else
		// branch the list is hidden and no adapter is created.
		if (bases.size() != 0) {
			stockListView.setVisibility(View.VISIBLE);
			
			// Each row becomes a Bundle keyed picUrlStr, title, price, number and pid. number
			// carries the stored Total, and pid is later sent as goodsid when the row is clicked.
			for (int i = 0; i < bases.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putString("picUrlStr", bases.get(i).ProImage);
				bundle.putString("title", bases.get(i).ProName);
				bundle.putString("price", bases.get(i).Price);
				bundle.putString("number", bases.get(i).Total);
				bundle.putString("pid", bases.get(i).PID);
				list.add(bundle);
			}
			stocklistviewAdapter = new StocklistviewAdapter(getApplicationContext(), list, false);
			stockListView.setAdapter(stocklistviewAdapter);
			
			stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					//调用网络通信，访问网络并获取商品信息
					Server_API url = Server_API.OMS_API_PRODUCT_BYPID;
					mMutableDictionary nodeContacts1 = new mMutableDictionary();
					// The tapped row's pid is sent under the key goodsid; position indexes list,
					// which has the same row order as bases.
					nodeContacts1.SetValues("goodsid", list.get(position).getString("pid"));
					Util.SendLoading(context,nodeContacts1, url, new HttpConnectionCallBack() {

						@Override
						public void onResponse(String tag, mServerRequest resData) {
							// Only status code 0 goes on to show the popup; any other code leaves
							// the screen unchanged and reports nothing.
							if (resData.getStatus().getCode() == 0) {
								JSONObject result = (JSONObject) resData.getData();
								try {
									goodsName = result.getString("GoodsName");
									goodsPrice = result.getString("GoodsPrice");
									goodsStock = result.getString("GoodsStock");
									storeStock = result.getString("StoreStock");
									selectGoodsId = result.getString("GoodsId");//商品的Id

									// The popup starts from the row's saved quantity.
									// tempCurNumber is the working copy that the + and - buttons
									// edit, so closing the popup without pressing change leaves
									// the row as it was.
									curNumber = list.get(position).getString("number");
									tempCurNumber = curNumber;
									
									// initpop must run after the fields above are assigned,
									// because it reads them when it fills in the popup.
									initpop();
									// The popup is anchored to the tapped row.
									window.showAtLocation(
											view,
											Gravity.BOTTOM, 0, 0);
								} catch (JSONException e) {
									// If any of the five fields is missing, getString throws and
									// the popup is not shown, though fields read before the
									// missing one keep their new values.
									e.printStackTrace();
								}
								
							}
							
						}
					});
					
				}
				
			});
		}else{
			//当前备货单记录为空
			stockListView.setVisibility(View.INVISIBLE);
		}
		
		
		submitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting is blocked when the last loaded row list is empty. Request code 1000
				// brings control back to onActivityResult, which refreshes the list.
				if (bases.size()!=0) {
					// 提交备货单需要跳转到下单页面
					startActivityForResult(new Intent(getApplicationContext(), StockSubmitActivity.class), 1000);
				}else{
					//提示备货单是空的
					ShowUtil.toast(context, "备货单是空的，不能提交", 1000);
				}

			}
		});
	}


	/**
	 * 刷新listview
	 */
	private void refreshListView() {
		// Both lists are cleared before the reload so stale entries never mix with fresh ones;
		// bases is then replaced by the new query result.
		bases.clear();
		list.clear(); //当前处理商品的做bundle数组
		
		// 加载数据库中的备货单
		String storeid1 = Base.LocalUser.getStoreId();
		String tenantid1 = Base.LocalUser.getTenantid();
		String where1 = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String whereValue1[] = { storeid1, tenantid1, Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME, where1, whereValue1);
		if (bases.size() != 0) {
			stockListView.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < bases.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putString("picUrlStr", bases.get(i).ProImage);
				bundle.putString("title", bases.get(i).ProName);
				bundle.putString("price", bases.get(i).Price);
				bundle.putString("number", bases.get(i).Total);
				bundle.putString("pid", bases.get(i).PID);
				list.add(bundle);
				Log.d("........", bases.get(i).Total);
			}
			// The existing adapter is handed the rebuilt list and told to redraw, rather than
			// being replaced.
			stocklistviewAdapter.setStocks(list);
			stocklistviewAdapter.notifyDataSetChanged();
			
		}else{
			//当前备货单记录为空
			stockListView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 加载popWindow
	 */
	private void initpop() {
		// Each call inflates a new popup view and creates a new PopupWindow; only the latest one
		// is kept in window.
		View v = LayoutInflater.from(this).inflate(R.layout.ware_popwindow, null);
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches dismiss the popup, and focus lets it take key input.
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		// The activity window is dimmed to 40% opacity while the popup is open. The dismiss
		// listener restores full opacity, so every way of closing the popup undoes the dimming.
		WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.4f;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp=getWindow().getAttributes();
		        lp.alpha=1.0f;
		        getWindow().setAttributes(lp);
			}
		});
     
		holder.PriceStock = (TextView)v.findViewById(R.id.WarePopPriceAssist);
		holder.PriceAssist_layout = (RelativeLayout)v.findViewById(R.id.WarePopPriceAssist_layout);
		//只有代理商才能查看进货参考价
		if(Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_AGENCY){
			holder.PriceAssist_layout.setVisibility(View.GONE);
		}
		
		holder.layout_Store = (RelativeLayout)v.findViewById(R.id.WarePopStore_layout);
		// The store row, confirm button, radio group and delivery-way text are hidden here, and
		// change and delete buttons are shown in their place, so this popup edits an existing
		// entry.
		holder.layout_Store.setVisibility(View.GONE);
		holder.add = (Button)v.findViewById(R.id.WarePopBtnA);
		holder.del = (Button)v.findViewById(R.id.WarePopBtnB);
		holder.num = (TextView)v.findViewById(R.id.WarePopNum_);
		holder.num.setText(tempCurNumber);
		holder.certain = (Button)v.findViewById(R.id.WarePopCertain);
		holder.certain.setVisibility(View.GONE);
		
		//显示popWindow的修改和删除按钮
		Button changeBt = (Button)v.findViewById(R.id.stock_change_bt);
		changeBt.setVisibility(View.VISIBLE);
		Button cancelBt = (Button)v.findViewById(R.id.stock_cancel_bt);
		cancelBt.setVisibility(View.VISIBLE);
		
		
		holder.certain = (Button)v.findViewById(R.id.WarePopCertain);
		holder.price = (TextView)v.findViewById(R.id.WarePopPrice);
		holder.price.setText("售价："+"￥" + goodsPrice);
		holder.freight = (TextView)v.findViewById(R.id.WarePopfriegt);
		holder.freight.setVisibility(View.VISIBLE);
		holder.storeStock = (TextView)v.findViewById(R.id.WarePopStore_);
		holder.storeStock.setText(storeStock);
		holder.goodsStock = (TextView)v.findViewById(R.id.WarePopHouse_);
		holder.goodsStock.setText(goodsStock);
		holder.name = (TextView)v.findViewById(R.id.WarePopName);
		holder.name.setText(goodsName);
		holder.waies = (TextView)v.findViewById(R.id.WarePopWaies);
		holder.button1 = (RadioButton)v.findViewById(R.id.WarePopRadio1);
		holder.button2 = (RadioButton)v.findViewById(R.id.WarePopRadio2);
		holder.group = (RadioGroup)v.findViewById(R.id.WarePopGroup);
		holder.group.setVisibility(View.GONE);
		holder.waies.setVisibility(View.GONE);
		
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds one to the working quantity, for example "5" becomes "6"; the table is not
				// touched until change is pressed.
				tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber)+1);
				holder.num.setText(tempCurNumber);
			}
		});
		
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity never goes below 1: from "3" a press gives "2", and at "1" a toast
				// is shown and the value stays.
				if(Integer.valueOf(tempCurNumber) != 1){
					tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber)-1);
					holder.num.setText(tempCurNumber);
				}
				else{
					ShowUtil.toast(context, "低于最小选择值", 1000);
				}
			}
		});
		
		changeBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Commits the working quantity: curNumber takes tempCurNumber, and the Total
				// column is updated for the row matching store, tenant, this product's goods id
				// and user.
				ContentValues values = new ContentValues();
				curNumber = tempCurNumber;
				values.put("Total", curNumber);
				String whereClause = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
				String[] whereAge = { storeid, tenantid, selectGoodsId, Base.LocalUser.getUId() };
				
				db.updateDB(DBhelper.KEY_TABNAME, values, whereClause, whereAge);
				
				// The popup is dismissed first, which also restores the window opacity, and then
				// the list is reread so the row shows the new Total.
				window.dismiss();
				refreshListView();
				ShowUtil.toast(context, "备货单项目更新完成", 1000);
				
			}
		});
		
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete is limited to the current user by Uid, matching the list query.
				String whereClause = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
				String[] whereAge = { storeid, tenantid, selectGoodsId, Base.LocalUser.getUId() };
				// Removes the matching row; the refresh that follows drops it from the list and
				// hides the list if it was the last entry.
				db.deleteDB(DBhelper.KEY_TABNAME, whereClause, whereAge);
				
				window.dismiss();
				refreshListView();
				ShowUtil.toast(context, "备货单项目删除完成", 1000);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes on any return, whatever the request or result code, so the list reflects the
		// table after the order screen closes.
		refreshListView();
	}

	/**
	 * Holds references to the popup's views; initpop assigns the fields and its click listeners
	 * read them.
	 */
	private class holdView {
		private TextView PriceStock;
		private RelativeLayout PriceAssist_layout;

		private RelativeLayout layout_Store;
		private Button add;
		private Button del;
		private Button certain;
		private TextView freight;
		private TextView price;
		private TextView storeStock;
		private TextView goodsStock;
		private TextView name;
		private TextView waies;
		private RadioButton button1;
		private RadioButton button2;
		private TextView num;

		private RadioGroup group;

	}
	

}
