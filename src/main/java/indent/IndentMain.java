/*
 * Shows the current user's pending order lines and lets the user change or delete each line, or
 * submit the whole list. The lines come from a local database table, filtered by store, tenant and
 * user id. initdata loads the rows into Bundles that feed the list adapter. Tapping a row calls
 * getProduct, which fetches product details from the server and only then builds and shows a
 * bottom popup through initpop. The popup buttons and the submit button all route to onClick,
 * which uses selectGoodsId and tempCurNumber from the last getProduct, writes to the database and
 * reloads the list through refreshListView.
 */
package indent;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StocklistviewAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订货主页
 * 
 */
public class IndentMain extends Activity implements View.OnClickListener {

	private ListView stockListView;
	private Context context;
	private RelativeLayout layout;
	private DBhelper db;
	private Button submitBt;
	private TitleView tiv_Indent_ing;
	/**
	 * Static reference assigned to the current instance in onCreate; a later instance overwrites
	 * it.
	 */
	public static Activity finshActivity;
	/**
	 * Also passed whole to the submit screen, and its size decides whether submission is allowed.
	 */
	private ArrayList<mDataBase> bases; // 本地数据库中的订货记录
	private StocklistviewAdapter stocklistviewAdapter;
	/**
	 * Display rows built from bases, one Bundle per record with keys picUrlStr, title, price,
	 * number and pid. An index in this list matches the same index in bases and the ListView
	 * position.
	 */
	private ArrayList<Bundle> list;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_stock_main);
		finshActivity = this;
		context = this;
		// initdata must run before the adapter is built, because it finds stockListView and
		// creates list; the lines below would otherwise dereference null fields.
		initdata();

		tiv_Indent_ing = (TitleView) findViewById(R.id.tiv_Indent_ing);
		tiv_Indent_ing.setLeftToBack(this);
		// The adapter receives the same list object that refreshListView later clears and refills.
		stocklistviewAdapter = new StocklistviewAdapter(getApplicationContext(),
				list, false);
		stockListView.setAdapter(stocklistviewAdapter);
		stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getProduct(position, view);
			}
		});
	}

	/**
	 * Fetches one product by the pid stored in the tapped row, then opens the edit popup anchored
	 * at the bottom over that row. Nothing is shown if the status code is non-zero; a missing JSON
	 * field is only printed.
	 */
	private void getProduct(final int position, final View row) {
		Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", list.get(position).getString("pid"));
		Util.SendLoading(IndentMain.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						if (resData.getStatus().getCode() == 0) {
							JSONObject object = (JSONObject) resData.getData();
							try {
								goodsName = object.getString("GoodsName");
								goodsPrice = object.getString("GoodsPrice");
								goodsStock = object.getString("GoodsStock");
								storeStock = object.getString("StoreStock");
								selectGoodsId = object.getString("GoodsId");
								// The starting count comes from the local row, not the server.
								// tempCurNumber is the working copy that the plus and minus
								// buttons change; curNumber is only overwritten when the change
								// button commits.
								curNumber = list.get(position).getString(
										"number");
								tempCurNumber = curNumber;
								// initpop must run before the next lines: it creates PriceStock
								// and window and fills its views from the fields assigned just
								// above.
								initpop();
								PriceStock.setText("￥"
										+ object.getString("PriceStock"));
								window.showAtLocation(
										row,
										Gravity.BOTTOM, 0, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {

		layout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		rightImgView = (ImageView) findViewById(R.id.right_imgView);
		stockListView = (ListView) findViewById(R.id.stock_listview);
		submitBt = (Button) findViewById(R.id.submit_bt);
		submitBt.setText("确认订货单");
		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setText("订货单是空的");
		list = new ArrayList<Bundle>();
		db = new DBhelper(context);
		// storeid and tenantid are cached here and reused by refreshListView and onClick to build
		// matching selections.
		storeid = Base.LocalUser.getStoreId();
		tenantid = Base.LocalUser.getTenantid();
		// The three ? placeholders are bound in order from arg: store, tenant, then user id.
		String str = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String[] arg = new String[] { storeid, tenantid, Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME3, str, arg);
		for (int i = 0; i < bases.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		submitBt.setOnClickListener(this);
		// When list is empty, the list view is hidden and layout, with the empty-order text set
		// above, is shown instead.
		stockListView.setEmptyView(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the order lines whenever any launched activity returns, whatever the request or
		// result code, so the list reflects the database after the submit screen closes.
		refreshListView();
	}

	private PopupWindow window;
	private ImageView rightImgView;
	private RelativeLayout PriceAssist_layout;
	private TextView price;
	private TextView freight;
	private TextView _goodsStock;
	private TextView _storeStock;
	private TextView waies;
	private Button del;
	private Button add;
	private Button certain;
	private TextView name;
	private RadioGroup group;
	private TextView num;
	private TextView PriceStock;
	private String curNumber;
	private String tempCurNumber;
	private Button changeBt, cancelBt;
	/**
	 * Product details from the last getProduct response; selectGoodsId also picks which database
	 * row the popup buttons update or delete.
	 */
	private String selectGoodsId, goodsName, goodsPrice, goodsStock, storeStock;
	private String storeid,tenantid;
	private RelativeLayout layout_Store;
	private ImageButton x;

	/**
	 * Builds a new popup from the current product fields each time it is called. It dims the
	 * activity window to 40% opacity, and the dismiss listener restores full opacity. The purchase
	 * options, freight, store stock and confirm views are hidden, leaving the count controls and
	 * the change and delete buttons, whose clicks go to onClick.
	 */
	@SuppressWarnings("deprecation")
	private void initpop() {
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.ware_popwindow, null);
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A non-null background drawable is what lets outside touches dismiss the popup on older
		// platform versions, which then fires the dismiss listener.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		add = (Button) v.findViewById(R.id.WarePopBtnA);
		del = (Button) v.findViewById(R.id.WarePopBtnB);
		num = (TextView) v.findViewById(R.id.WarePopNum_);
		num.setText(curNumber);
		certain = (Button) v.findViewById(R.id.WarePopCertain);
		certain.setVisibility(View.GONE);
		changeBt = (Button) v.findViewById(R.id.stock_change_bt);
		changeBt.setVisibility(View.VISIBLE);
		cancelBt = (Button) v.findViewById(R.id.stock_cancel_bt);
		cancelBt.setVisibility(View.VISIBLE);

		certain = (Button) v.findViewById(R.id.WarePopCertain);
		PriceStock = (TextView) v.findViewById(R.id.WarePopPriceAssist);
		PriceAssist_layout = (RelativeLayout) v
				.findViewById(R.id.WarePopPriceAssist_layout);

		// The price-stock line stays visible only for agency sellers.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PriceAssist_layout.setVisibility(View.GONE);
		}
		layout_Store = (RelativeLayout) v
				.findViewById(R.id.WarePopStore_layout);
		layout_Store.setVisibility(View.GONE);
		price = (TextView) v.findViewById(R.id.WarePopPrice);
		price.setText("售价：￥" + goodsPrice);
		freight = (TextView) v.findViewById(R.id.WarePopfriegt);
		freight.setVisibility(View.INVISIBLE);
		_storeStock = (TextView) v.findViewById(R.id.WarePopStore_);
		_storeStock.setText(storeStock);
		_goodsStock = (TextView) v.findViewById(R.id.WarePopHouse_);
		_goodsStock.setText(goodsStock);
		name = (TextView) v.findViewById(R.id.WarePopName);
		name.setText(goodsName);
		waies = (TextView) v.findViewById(R.id.WarePopWaies);

		group = (RadioGroup) v.findViewById(R.id.WarePopGroup);
		group.setVisibility(View.GONE);
		waies.setVisibility(View.GONE);
		add.setOnClickListener(this);
		del.setOnClickListener(this);
		changeBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);

	}

	/**
	 * 刷新订货列表
	 */
	private void refreshListView() {
		// Both lists are rebuilt from the database rather than patched, so a deleted row
		// disappears and an updated row shows its new Total.
		bases.clear();
		list.clear();

		String str = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String[] arg = new String[] { storeid, tenantid, Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME3, str, arg);
		for (int i = 0; i < bases.size(); i++) {
			
			Bundle bundle = new Bundle();
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		// The adapter is handed the refilled list before being notified, then the empty view is
		// reattached in case no rows remain.
		stocklistviewAdapter.setStocks(list);
		stocklistviewAdapter.notifyDataSetChanged();
		stockListView.setEmptyView(layout);
	}

	@Override
	public void onClick(View v) {
		
		// The selection identifies one order line by product as well as store, tenant and user.
		// selectGoodsId comes from the last getProduct call. The selection is built on every
		// click, including the submit button, where it goes unused.
		String str = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
		String[] arg = new String[] { storeid,tenantid, selectGoodsId, Base.LocalUser.getUId() };

		switch (v.getId()) {

		case R.id.submit_bt:
			// Submission is refused when no local records exist. Otherwise the full record list
			// goes as a serializable extra, and onActivityResult reloads the list on return.
			if (bases.size() == 0) {
				ShowUtil.toast(context, "订货单是空的，不能提交", 1000);
				return;
			}
			Intent intent = new Intent(this, Indent_Submit.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(KeyCode.IndentSubmitList, bases);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1000);
			break;

		case R.id.stock_cancel_bt: // 删除
			db.deleteDB(DBhelper.KEY_TABNAME3, str, arg);
			window.dismiss();
			refreshListView();
			ShowUtil.toast(context, "删除成功", 1000);
			break;
		case R.id.stock_change_bt: // 修改
			ContentValues values = new ContentValues();
			// Commits the staged count. For example, a row with Total 3 and minus pressed twice
			// stores 1.
			curNumber = tempCurNumber;
			values.put("Total", curNumber);
			db.updateDB(DBhelper.KEY_TABNAME3, values, str, arg);
			window.dismiss();
			refreshListView();
			ShowUtil.toast(context, "更新完成", 1000);
			break;
		case R.id.WarePopBtnB: // 减数量
			// The minimum count is 1. From "2" one press gives "1"; a further press only shows a
			// toast. The count is re-parsed from the string on each press, so it must stay
			// numeric.
			if (Integer.valueOf(tempCurNumber) != 1) {
				tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber) - 1);
				num.setText(tempCurNumber);
			} else {
				ShowUtil.toast(context, "低于最小选择值", 1000);
			}
			break;
		case R.id.WarePopBtnA: // 加数量
			// There is no upper bound here; the staged count only reaches the database through the
			// change button.
			tempCurNumber = String.valueOf((Integer.valueOf(tempCurNumber) + 1));
			num.setText(tempCurNumber);
			break;
		}
	}

}
