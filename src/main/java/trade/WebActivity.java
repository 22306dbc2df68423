/*
 * Shows a product's web page in a WebView and, around it, the merchant's actions for that product:
 * buy now, add to cart, share, take off or put on sale, open the stock table and edit stock. The
 * product arrives as a serialized extra and the page URL as the intent action, both read in
 * init(), which onCreate must call before the popup and stock dialog are built from that product.
 * WaresActivity.FLAGSTATE picks which bottom-bar controls show (0 buying, 1 on sale, anything else
 * off sale) and which sale request is sent. Buying and cart additions go through a quantity popup
 * that keeps the count between the minimum order and the stock for the chosen receive way. Cart
 * rows are written to the local database, and the other actions call the server.
 */
package trade;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mGoodsData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mShare;
import com.syteza.lahm.merchant.model.mSubmit;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import customView.WebJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import wares.WaresActivity;
import wares.WaresRepertoryActivity;

/**
 * Handles every click in the screen, its popups and its bottom bar through the single onClick
 * switch, keyed by view id.
 */
public class WebActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private TextView name, PriceAssist, price, freight, storeStock, goodsStock, textName, tv_wares_down;
	private LinearLayout stockBook, shopCart, WebLayoutDown, WebLayoutMore, WebLayout_store_repertory,
			WebLayout_repertory_update;
	private Button certain;
	private LayoutInflater inflater;
	private PopupWindow windown;
	private TextView num;
	/**
	 * Quantity shown in the purchase popup; initpop() resets it to BuyMin each time the popup
	 * opens.
	 */
	private int selectNum = 1;
	private RadioGroup group;
	private RadioButton button1, button2;
	private RelativeLayout storeLayout;// 门店库存布局
	private RelativeLayout priceAssist_Layout;// 辅助售价布局
	private ImageView iv_wares_down;
	private String gStock, sStock;
	private Context context;
	private Intent actionIntent;
	/** 上架/下架请求参数. 1, 下架; 0, 上架 **/
	private String isunder = "1";
	/**
	 * ReceiveWay is "0" for warehouse stock or "1" for store stock, set by the popup's radio
	 * group; StoreId and TenantId come from shared preferences with "-1" as the default.
	 */
	private String ReceiveWay, StoreId, TenantId;
	/**
	 * Share service whose config supplies the SSO handler used in onActivityResult and which is
	 * handed to WebShareDialog.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	// 起订量提示
	private TextView sWarePopNum_Start;
	// 是否组合商品
	private boolean IsCombo = false;
	// 当前起订量
	private int BuyMin = 1;
	/**
	 * Rebuilt by initDialog() on every take-off or put-on click, so its text always matches the
	 * current FLAGSTATE.
	 */
	private MiddleDialog mDialog;
	// 商品对象
	private mGoodsData mGoodsData;
	// 分享对象
	private mShare mShareData;
	// 底部更多对话框
	private PopupWindow windows;
	private View popView;
	private LinearLayout lin_web_popuwindow_kucun;
	private EditText ed_web_update_popu;
	/**
	 * Stock edit dialog, built once in onCreate and rebuilt in onClick only if it is null.
	 */
	private MiddleDialog myUpdateDialog;
	// 库存修改的数额
	private String amount;
	/**
	 * Recreated on each share response in getProduct().
	 */
	private WebShareDialog webShareDialog;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weblayout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.tiite_web);

		context = WebActivity.this;
		// init() reads mGoodsData from the intent, so it must run before the two calls below,
		// which read fields of that object.
		init();
		initPopWindown(mGoodsData);
		initUpdateDialog(mGoodsData);
		// Default receive way is warehouse, matching the first radio option's "0".
		ReceiveWay = "0";
		StoreId = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1");
		TenantId = SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1");
		textName = (TextView) findViewById(R.id.title_WebTextview);
		textName.setText(mGoodsData.getGoodsName());
	}

	private void init() {
		actionIntent = getIntent();
		webView = (WebView) findViewById(R.id.WebGoods);
		// Clears any previous content before the real URL is loaded.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.getSettings().getJavaScriptEnabled();
		webView.getSettings().setJavaScriptEnabled(true);
		String ua = webView.getSettings().getUserAgentString();
		// Appends a client marker to the default user agent so the page can tell it is running
		// inside this app.
		webView.getSettings().setUserAgentString(ua + "%@ ZuiPosClient ");
		// The page URL is carried as the intent's action string, not as data.
		webView.loadUrl(actionIntent.getAction());
		mShareData = new mShare();

		LinearLayout layoutRefresh = (LinearLayout) findViewById(R.id.WebLayoutRefresh);
		LinearLayout layoutShare = (LinearLayout) findViewById(R.id.WebLayoutShare);
		layoutRefresh.setOnClickListener(this);
		layoutShare.setOnClickListener(this);

		// Keeps every link the page follows inside this WebView instead of handing it to a
		// browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});

		Bundle bundle = actionIntent.getExtras();
		// Throws on the next line if the extra is missing, because every later step needs the
		// product.
		mGoodsData = (mGoodsData) bundle.getSerializable(KeyCode.WebGoods);
		// Minimum order quantity from the product; initpop() may replace it with the server value
		// for agency sellers.
		BuyMin = Integer.parseInt(mGoodsData.getBuyMin());
		IsCombo = mGoodsData.getIsCombo().equals("1");
		stockBook = (LinearLayout) findViewById(R.id.WebGoodsStock);
		shopCart = (LinearLayout) findViewById(R.id.WebShoppingCar);

		// 初始化底部操作控件
		WebLayoutDown = (LinearLayout) findViewById(R.id.WebLayoutDown);
		WebLayoutDown.setOnClickListener(this);
		WebLayoutMore = (LinearLayout) findViewById(R.id.WebLayoutMore);
		WebLayout_store_repertory = (LinearLayout) findViewById(R.id.WebLayout_store_repertory);
		WebLayout_repertory_update = (LinearLayout) findViewById(R.id.WebLayout_repertory_update);
		WebLayoutMore.setOnClickListener(this);
		WebLayout_store_repertory.setOnClickListener(this);
		WebLayout_repertory_update.setOnClickListener(this);

		// 根据标示变量判断布局显示
		if (WaresActivity.FLAGSTATE == 0) {
			// 显示购买相关控件
			layoutShare.setVisibility(View.VISIBLE);
			stockBook.setVisibility(View.VISIBLE);
			shopCart.setVisibility(View.VISIBLE);
			WebLayoutDown.setVisibility(View.GONE);
			WebLayoutMore.setVisibility(View.VISIBLE);
			WebLayout_store_repertory.setVisibility(View.GONE);
			WebLayout_repertory_update.setVisibility(View.GONE);
		} else if (WaresActivity.FLAGSTATE == 1) {
			// 已上架
			layoutShare.setVisibility(View.VISIBLE);
			stockBook.setVisibility(View.GONE);
			shopCart.setVisibility(View.GONE);
			WebLayoutDown.setVisibility(View.VISIBLE);
			WebLayoutMore.setVisibility(View.GONE);
			WebLayout_store_repertory.setVisibility(View.VISIBLE);
			// Combo products cannot have their stock edited, so the update button is hidden for
			// them.
			WebLayout_repertory_update.setVisibility(IsCombo ? View.GONE : View.VISIBLE);
		} else {
			// 未上架
			layoutShare.setVisibility(View.GONE);
			stockBook.setVisibility(View.GONE);
			shopCart.setVisibility(View.GONE);
			WebLayoutDown.setVisibility(View.VISIBLE);
			WebLayoutMore.setVisibility(View.GONE);
			WebLayout_store_repertory.setVisibility(View.VISIBLE);
			WebLayout_repertory_update.setVisibility(IsCombo ? View.GONE : View.VISIBLE);
		}

		inflater = LayoutInflater.from(getApplicationContext());
		shopCart.setOnClickListener(this);
		stockBook.setOnClickListener(this);
		tv_wares_down = (TextView) findViewById(R.id.tv_wares_down);
		iv_wares_down = (ImageView) findViewById(R.id.iv_wares_down);

		// For states 0 and 1 the bottom button offers taking the product off sale; otherwise it
		// offers putting it on sale, matching the isunder values set in onClick.
		if (WaresActivity.FLAGSTATE == 0 || WaresActivity.FLAGSTATE == 1) {
			tv_wares_down.setText("下架");
			iv_wares_down.setImageDrawable(getResources().getDrawable(R.drawable.wares_down));
		} else {
			tv_wares_down.setText("上架");
			iv_wares_down.setImageDrawable(getResources().getDrawable(R.drawable.wares_up));
		}
	}

	// 分享所需数据
	private void getProduct() {
		// Share data is fetched on demand; the dialog is only created inside the response, so
		// nothing shows if the request never answers.
		Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", mGoodsData.getGoodsId());
		Util.SendLoading(WebActivity.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// 1.解析Data数据!
				mShareData = WebJson.mShareList((JSONObject) resData.getData());

				// 2. 弹出dialog!!
				webShareDialog = new WebShareDialog(WebActivity.this, mShareData, mController);
				webShareDialog.show();
				overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
			}
		});
	}

	/**
	 * 弹出对话框控件
	 */
	private void initpop() {
		// Builds a new quantity popup on each buy or cart click, so all popup fields and selectNum
		// start fresh every time.
		String agency = SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1");
		View v = inflater.inflate(R.layout.wares_pop, null);
		windown = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup.
		windown.setBackgroundDrawable(new BitmapDrawable());
		windown.setOutsideTouchable(true);
		windown.setFocusable(true);
		windown.setAnimationStyle(R.style.AnimBottom);
		// 设置背景透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 40% opacity while the popup is open; the dismiss listener below
		// puts it back to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		windown.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		Button add = (Button) v.findViewById(R.id.sWarePopBtnA);
		Button del = (Button) v.findViewById(R.id.sWarePopBtnB);
		num = (TextView) v.findViewById(R.id.sWarePopNum_);
		certain = (Button) v.findViewById(R.id.sWarePopCertain);
		Button button = (Button) v.findViewById(R.id.sWarePopCertain2);
		button.setVisibility(View.GONE);
		del.setOnClickListener(this);
		add.setOnClickListener(this);
		certain.setOnClickListener(this);
		// 文本框
		price = (TextView) v.findViewById(R.id.sWarePopPrice);
		sWarePopNum_Start = (TextView) v.findViewById(R.id.sWarePopNum_Start);
		freight = (TextView) v.findViewById(R.id.sWarePopfriegt);
		storeStock = (TextView) v.findViewById(R.id.sWarePopStore_);
		goodsStock = (TextView) v.findViewById(R.id.sWarePopHouse_);
		name = (TextView) v.findViewById(R.id.sWarePopName);
		// 隐藏用户门店选项
		storeLayout = (RelativeLayout) v.findViewById(R.id.sWarePopStore_layout);
		View storeView = v.findViewById(R.id.sWarePopStore_view);
		// A StoreId of "0" means no store, so the store stock row and its divider are hidden.
		if (agency.equals("0")) {
			storeLayout.setVisibility(View.GONE);
			storeView.setVisibility(View.GONE);
		}

		// 设置辅助售价
		PriceAssist = (TextView) v.findViewById(R.id.sWarePopPriceAssist);
		priceAssist_Layout = (RelativeLayout) v.findViewById(R.id.sWarePopPriceAssist_layout);
		// Only agency sellers see the assist price; for them the assist price and minimum order
		// are fetched from the server.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			// 隐藏辅助售价
			priceAssist_Layout.setVisibility(View.GONE);
		} else {
			Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("goodsid", mGoodsData.getGoodsId());
			Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					JSONObject object = (JSONObject) resData.getData();
					try {
						PriceAssist.setText("￥" + object.getString("PriceAssist"));
						// If either key is missing, the JSONException skips the rest of the try,
						// and BuyMin keeps its earlier value.
						BuyMin = Integer.parseInt(object.getString("BuyMin"));

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Same clamping as below, repeated because this callback runs after the popup
					// is already shown and must refresh its minimum-order hint and count.
					if (BuyMin < 1) {
						BuyMin = 1;
					}
					if (BuyMin == 1) {
						sWarePopNum_Start.setVisibility(View.GONE);
					} else {
						sWarePopNum_Start.setVisibility(View.VISIBLE);
					}
					sWarePopNum_Start.setText("( 起订量" + BuyMin + " )");
					selectNum = BuyMin;
					num.setText(selectNum + "");

				}
			});
		}
		// Applied at once with the current BuyMin; for example BuyMin 0 becomes 1 and the hint is
		// hidden, while BuyMin 6 shows "( 起订量6 )" and starts the count at 6.
		if (BuyMin < 1) {
			BuyMin = 1;
		}
		if (BuyMin == 1) {
			sWarePopNum_Start.setVisibility(View.GONE);
		} else {
			sWarePopNum_Start.setVisibility(View.VISIBLE);
		}
		sWarePopNum_Start.setText("( 起订量" + BuyMin + " )");
		selectNum = BuyMin;
		num.setText(selectNum + "");

		price.setText("售价:￥ " + mGoodsData.getGoodsPrice());
		freight.setText("运费:￥ " + mGoodsData.getFreight());
		storeStock.setText(mGoodsData.getStoreStock());
		goodsStock.setText(mGoodsData.getGoodsStock());
		name.setText(mGoodsData.getGoodsName());
		// 单选
		button1 = (RadioButton) v.findViewById(R.id.sWarePopRadio1);
		button2 = (RadioButton) v.findViewById(R.id.sWarePopRadio2);
		// The stock strings are kept for controlRadio(), which compares them with "0" exactly.
		gStock = mGoodsData.getGoodsStock();
		sStock = mGoodsData.getStoreStock();
		group = (RadioGroup) v.findViewById(R.id.sWarePopGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio 1 means warehouse ("0") and radio 2 means store ("1"); the quantity limits
				// and the stock check on confirm both read ReceiveWay.
				switch (checkedId) {
				case R.id.sWarePopRadio1:
					ReceiveWay = "0";
					break;
				case R.id.sWarePopRadio2:
					ReceiveWay = "1";
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 控制选择框
	 */
	private void controlRadio() {
		// Runs right after the popup is shown; with both stocks "0" it disables the choices and
		// confirm button, shows a toast and closes the popup again.
		if (gStock.equals("0") && sStock.equals("0")) {
			button1.setEnabled(false);
			button2.setEnabled(false);
			certain.setEnabled(false);
			certain.setClickable(false);
			ShowUtil.toast(context, "该商品已经缺少库存", 2000);
			windown.dismiss();
		} else {
			// Only one option is hidden: if warehouse stock is "0" the warehouse option goes,
			// otherwise a store stock of "0" hides the store option; ReceiveWay itself is not
			// changed here.
			if (gStock.equals("0")) {
				button1.setEnabled(false);
				button1.setVisibility(View.GONE);
				button1.setTextColor(context.getResources().getColor(R.color.grey));
			} else {
				if (sStock.equals("0")) {
					button2.setEnabled(false);
					button2.setVisibility(View.GONE);
					button2.setTextColor(context.getResources().getColor(R.color.grey));
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** **底部对话框的点击事件更新*** */
		case R.id.rl_filter_home_popup_view:
			windows.dismiss();
			break;
		case R.id.weblayout:
			windows.dismiss();
			break;

		// Shared by the bottom-bar button and the "more" popup entry; dismissing windows is
		// harmless when it is not showing.
		case R.id.lin_web_popuwindow_update:// 库存更新
		case R.id.WebLayout_repertory_update:// 库存更新
			if (myUpdateDialog != null) {
				myUpdateDialog.show();
				windows.dismiss();
			} else {
				initUpdateDialog(mGoodsData);
				myUpdateDialog.show();
				windows.dismiss();
			}

			break;
		// Opens the stock table screen with the same product passed under the same extra key this
		// screen was started with.
		case R.id.lin_web_popuwindow_kucun:// 库存表
		case R.id.WebLayout_store_repertory:
			Intent intents = new Intent();
			intents.setClass(context, WaresRepertoryActivity.class);
			Bundle bundles = new Bundle();
			bundles.putSerializable(KeyCode.WebGoods, mGoodsData);
			intents.putExtras(bundles);
			context.startActivity(intents);
			break;
		case R.id.lin_web_popuwindow_down:// 上架/下架
		case R.id.WebLayoutDown:
			// States 0 and 1 both send isunder "1" (take off sale); state 2 sends "0" (put on
			// sale); any other value does nothing.
			switch (WaresActivity.FLAGSTATE) {
			case 0:
				isunder = "1";// 已上架状态--下架
				initDialog(mGoodsData, 0);
				mDialog.show();
				break;
			// 已上架
			case 1:
				isunder = "1";// 已上架状态--下架
				initDialog(mGoodsData, 1);
				mDialog.show();
				break;
			// 未上架
			case 2:
				isunder = "0";// 未上架状态--上架
				initDialog(mGoodsData, 2);
				mDialog.show();
				break;
			}
			break;

		/**** 动画弹出框显示的控件点击事件更新*** */
		case R.id.sWarePopBtnB:
			// 前提：BuyMin：起订量
			// 前提：selectNum：选中的值
			if (selectNum <= BuyMin && BuyMin > 1) {
				// 选中的值<=最小值，返回最小值 并提示
				selectNum = BuyMin;
				ShowUtil.toast(context, "低于起订量", 1000);
			} else if (selectNum <= 1) {
				// 不得小于1
				selectNum = 1;
				ShowUtil.toast(context, "低于最小选择值", 1000);
			} else {
				// 在限定范围之内
				selectNum -= 1;
			}
			num.setText(String.valueOf(selectNum));
			break;
		case R.id.sWarePopBtnA:
			// The upper limit is the stock for the chosen receive way, read from the product
			// rather than the popup labels; example with warehouse stock 10 and count 10, the
			// count stays 10 with a toast.
			if (ReceiveWay.equals("0") && selectNum >= Integer.valueOf(mGoodsData.getGoodsStock())) {
				// 仓库总库存
				selectNum = Integer.valueOf(mGoodsData.getGoodsStock());
				// If stock is below the minimum order, the count is raised back to BuyMin; example
				// with stock 3 and BuyMin 5, the count becomes 5.
				if (selectNum < BuyMin) {
					selectNum = BuyMin;
				}
				ShowUtil.toast(context, "高于最大选择值", 1000);
			} else if (ReceiveWay.equals("1") && selectNum >= Integer.valueOf(mGoodsData.getStoreStock())) {
				// 门店库存
				selectNum = Integer.valueOf(mGoodsData.getStoreStock());
				if (selectNum < BuyMin) {
					selectNum = BuyMin;
				}
				ShowUtil.toast(context, "高于最大选择值", 1000);

			} else {
				selectNum += 1;
			}
			num.setText(String.valueOf(selectNum));

			break;
		case R.id.sWarePopCertain:
			Intent intent = new Intent();
			ContentValues values = new ContentValues();
			// Identifies one cart row by store, tenant, product and user, so the cart holds at
			// most one row per product for a user in a store.
			String selection = " StoreId  =  ? and TenantId = ? and PID  =  ? and Uid  =  ? ";
			String[] selectionArgs = new String[] { StoreId, TenantId, mGoodsData.getGoodsId(),
					Base.LocalUser.getUId() };
			// The tag is set to 1 for buy now or 2 for add to cart by the click that opened the
			// popup.
			switch (Integer.valueOf(certain.getTag().toString())) {
			case 1:
				// 直接购买
				if (selectNum < BuyMin) {
					selectNum = BuyMin;
					ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法下单!", 1000);
				} else if (selectNum > Integer.valueOf((ReceiveWay.equals("1") && !StoreId.equals("0") ? storeStock : goodsStock).getText().toString())) {
					ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法下单!", 1000);
				} else {
					Bundle bundle = new Bundle();
					// List1:保存收货方式！
					ArrayList<String> value = new ArrayList<String>();
					value.add(ReceiveWay);
					// List2:保存一个mDataBase对象！
					ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
					mDataBase base = new mDataBase();
					base.setFreight(mGoodsData.getFreight());
					base.setPrice(mGoodsData.getGoodsPrice());
					base.setProImage(mGoodsData.getGoodsPicture());
					base.setProName(mGoodsData.getGoodsName());
					base.setReceiveMethod(ReceiveWay);
					base.setStoreId(SharedPrefsUtil.getValue(this, KeyCode.StoreId, "-1"));
					base.setTenantId(SharedPrefsUtil.getValue(this, KeyCode.TenantId, "-1"));
					// The quantity is taken from the displayed count, which onClick keeps equal to
					// selectNum.
					base.setTotal(num.getText().toString());
					base.setPID(mGoodsData.getGoodsId());
					dataBases.add(base);
					// List3:保存mSubmit对象:
					ArrayList<mSubmit> array = new ArrayList<mSubmit>();
					mSubmit submit = new mSubmit();
					submit.setArrayList(dataBases);
					submit.setTag(ReceiveWay);
					array.add(submit);

					bundle.putSerializable("Group", value);
					bundle.putSerializable("Child", array);
					intent.putExtras(bundle);
					// The action string "2" is passed to the checkout screen along with the
					// bundle.
					intent.setAction("2");
					intent.setClass(WebActivity.this, TradeSubmitActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					windown.dismiss();
				}
				break;
			case 2:
				// 加入购物车
				if (selectNum < BuyMin) {
					selectNum = BuyMin;
					ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法加入购物车!", 1000);
				} else if (selectNum > Integer.valueOf((ReceiveWay.equals("1") && !StoreId.equals("0") ? storeStock : goodsStock).getText().toString())) {
					ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法加入购物车!", 1000);
				} else {
					DBhelper sh = new DBhelper(this);
					// An existing row gets its quantity, receive way, price, store and tenant
					// overwritten rather than added to; otherwise a full new row is inserted.
					if (sh.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs).size() != 0) {
						// 更新
						values.put(DBhelper.KEY_ReceiveMethod, ReceiveWay);
						values.put(DBhelper.KEY_Total, num.getText().toString());
						values.put(DBhelper.KEY_Price, mGoodsData.getGoodsPrice());
						values.put(DBhelper.KEY_StoreId, StoreId);
						values.put(DBhelper.KEY_TenantId, TenantId);
						sh.updateDB(DBhelper.KEY_TABNAME2, values, selection, selectionArgs);
					} else {
						// 插入
						values.put(DBhelper.KEY_Freight, mGoodsData.getFreight());
						values.put(DBhelper.KEY_Price, mGoodsData.getGoodsPrice());
						values.put(DBhelper.KEY_ProImage, mGoodsData.getGoodsPicture());
						values.put(DBhelper.KEY_ProName, mGoodsData.getGoodsName());
						values.put(DBhelper.KEY_ReceiveMethod, ReceiveWay);
						values.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(this, KeyCode.StoreId, "-1"));
						values.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(this, KeyCode.TenantId, "-1"));
						values.put(DBhelper.KEY_Total, num.getText().toString());
						values.put(DBhelper.KEY_PID, mGoodsData.getGoodsId());
						values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
						sh.insertDB(DBhelper.KEY_TABNAME2, values);
					}
					// The same intent is sent twice with different actions so both cart listeners
					// refresh.
					intent.setAction("ShoppingCart");
					sendBroadcast(intent);
					intent.setAction("MessageCart");
					sendBroadcast(intent);

					windown.dismiss();
					ShowUtil.toast(context, "更新购物车完成", 2000);
				}
				break;
			}
			break;
		// 刷新
		case R.id.WebLayoutRefresh:
			// Refresh clears the page first and then reloads the original URL from the intent
			// action.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.loadUrl(actionIntent.getAction());
			break;
		case R.id.WebLayoutShare:
			getProduct();
			break;
		// 加购物车
		case R.id.WebShoppingCar:
			// Popup is built, shown, then restricted by stock, and only then is the confirm button
			// labelled and tagged for the chosen action.
			initpop();
			windown.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			controlRadio();
			certain.setText("加购物车");
			certain.setTag(2);
			certain.setBackgroundResource(R.drawable.shoppingcart);
			break;
		// 直接购买
		case R.id.WebGoodsStock:
			initpop();
			windown.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			controlRadio();
			certain.setText("直接购买");
			certain.setTag(1);
			certain.setBackgroundResource(R.drawable.shape_store_btnred);
			break;
		// H5底部更多的点击事件
		case R.id.WebLayoutMore:
			// Shows the full-screen "more" popup built once in onCreate.
			windows.showAtLocation(v, Gravity.TOP, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 上架/下架请求
	 */

	private void redData(String goodsid, String isunder) {
		// Sends the sale-state change; isunder "1" takes the product off sale and "0" puts it on.
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", goodsid);
		params.SetValues("isunder", isunder);
		Server_API api = Server_API.OMS_API_GOODS_UNDER;
		Util.Send(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Toast.makeText(getApplicationContext(), "操作成功", 2000).show();
				// On success the screen closes, since the button layout no longer matches the
				// product's new state.
				finish();
			}
		});
	}

	/**
	 * 对话框控件
	 */
	private void initDialog(mGoodsData data, int index) {
		// index 0 and 1 use the take-off wording and any other value the put-on wording; the
		// confirm button sends the isunder field as it is at click time.
		View view = LayoutInflater.from(context).inflate(R.layout.wares_update_dialog, null, false);
		if (index == 0 || index == 1) {
			((TextView) view.findViewById(R.id.tv_wares_miaosu)).setText("确定要下架这个商品吗?");
		} else {
			((TextView) view.findViewById(R.id.tv_wares_miaosu)).setText("确定要上架这个商品吗?");
		}
		mDialog = new MiddleDialog(context, view);
		view.findViewById(R.id.wares_dialog_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redData(mGoodsData.getGoodsId(), isunder);
				mDialog.dismiss();
			}
		});
		view.findViewById(R.id.wares_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	// 底部更多弹出框
	private void initPopWindown(mGoodsData goodsData) {
		// Built once from the product passed in, so entry visibility reflects the product as it
		// was when this screen opened.
		popView = LayoutInflater.from(this).inflate(R.layout.activity_weblayout_popuwindow, null);
		popView.findViewById(R.id.rl_filter_home_popup_view).setOnClickListener(this);
		windows = new PopupWindow();
		windows.setFocusable(true);
		windows.setOutsideTouchable(true);
		windows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		windows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		windows.setContentView(popView);
		// A colour of 0x000000 has zero alpha, so the full-screen popup's background is
		// transparent.
		windows.setBackgroundDrawable(new ColorDrawable(0x000000));
		// 库存表控件
		lin_web_popuwindow_kucun = (LinearLayout) popView.findViewById(R.id.lin_web_popuwindow_kucun);
		lin_web_popuwindow_kucun.setOnClickListener(this);
		// The stock table entry shows only when the product has store stock ("1").
		if (goodsData.getHaveStore().equals("1")) {
			lin_web_popuwindow_kucun.setVisibility(View.VISIBLE);
		} else {
			lin_web_popuwindow_kucun.setVisibility(View.GONE);
		}
		// 如果是组合商品；不可更新库存
		if (goodsData.getIsCombo().equals("1")) {
			LinearLayout lin = (LinearLayout) popView.findViewById(R.id.lin_web_popuwindow_update);
			lin.setVisibility(View.GONE);
		} else {
			LinearLayout lin = (LinearLayout) popView.findViewById(R.id.lin_web_popuwindow_update);
			lin.setVisibility(View.VISIBLE);
		}

		LinearLayout lin = (LinearLayout) popView.findViewById(R.id.lin_web_popuwindow_update);
		lin.setOnClickListener(this);
		LinearLayout down = (LinearLayout) popView.findViewById(R.id.lin_web_popuwindow_down);
		down.setOnClickListener(this);
		RelativeLayout linears = (RelativeLayout) popView.findViewById(R.id.rl_filter_home_popup_view);
		linears.setOnClickListener(this);

		LinearLayout linear = (LinearLayout) popView.findViewById(R.id.weblayout);
		linear.setOnClickListener(this);
	}

	/**
	 * 对话框控件(库存更新)
	 */
	private void initUpdateDialog(mGoodsData data) {
		// The input is prefilled with the product's current stock; the confirm button sends the
		// trimmed text as the new amount.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_weblayout_update_popuwindow, null, false);
		ed_web_update_popu = (EditText) view.findViewById(R.id.ed_web_update_popu);
		ed_web_update_popu.setText(data.getGoodsStock());
		myUpdateDialog = new MiddleDialog(context, view, "");

		view.findViewById(R.id.tv_web_update_popu_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amount = ed_web_update_popu.getText().toString().trim();
				// Empty input only shows a message and leaves the dialog open.
				if (TextUtils.isEmpty(amount)) {
					ToastUtils.showDefaultCenterMsg(context, "请输入修改的数量", true);
				} else {
					updateInventoryRed(data, amount);
				}
			}
		});
		view.findViewById(R.id.tv_web_update_popu_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myUpdateDialog.dismiss();
			}
		});
	}

	/** 更新库存 **/
	private void updateInventoryRed(mGoodsData data, String amount) {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("goodsid", data.getGoodsId());
		params.SetValues("amount", amount);
		Server_API api = Server_API.OMS_API_GOODS_TENANTSTOCKUPDATA;
		// The dialog closes only after the server answers, and a success message is shown.
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ToastUtils.showDefaultCenterMsg(context, "修改成功", true);
				if (myUpdateDialog.isShowing()) {
					myUpdateDialog.dismiss();
				}
			}
		});

	}

	/** 友盟SSO授权回调 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result of a share sign-in activity to the matching SSO handler so the share
		// can finish; other request codes have no handler and are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
