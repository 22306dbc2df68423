/*
 * Shows a paged, sortable ranking list for one store data report, picked by the titleFlag intent
 * extra, with a drop-down popup to switch category and a bottom dialog to switch sort order.
 * onCreate reads the intent extras, builds the popup and dialog, then loads page zero. Every later
 * change (filter, sort, pull-to-refresh or load-more) goes through reqData. reqData maps titleFlag
 * to a server endpoint and sends order, typeid, count, pageindex and the date-range extras. Its
 * callback parses the JSON array into entities, replaces or appends rows in the shared data list
 * and updates the end-of-list state.
 */
package source;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DataStoreMarketDetailsAdapter;
import com.syteza.lahm.merchant.adapter.DataStoreMarketDetailsPopWindowAdapter;
import com.syteza.lahm.merchant.entity.DataStoreMarketDetailsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListView.IListViewListener;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Serves as the list's refresh and load-more listener, and as the click handler for the title bar,
 * the popup background and the sort dialog buttons.
 */
public class DataStoreMarketDetailsActivity extends Activity implements IListViewListener, OnClickListener {
	private MListView mListView;
	private LinearLayout lin_data_details_left_back, lin_data_details_cntent_title, lin_data_details_right_sisters;
	private RelativeLayout re_data_new_title;
	private TextView tv_data_details_cntent_title;
	private View popView, emptyView;
	private ListView lv_data_dsmd;
	private PopupWindow window;
	/**
	 * Replaced in initView by the serialized list from the intent; each map gives the category
	 * label under KeyCode.TYPENAME.
	 */
	private ArrayList<HashMap<String, String>> typeName = new ArrayList();
	private ArrayList<DataStoreMarketDetailsEntity> data = new ArrayList<DataStoreMarketDetailsEntity>();
	private ImageView iv_data_details_cntent_title;
	private MiddleDialog mDialog;
	private Animation operatingAnim;
	private RotateAnimation outPutAnim;
	private DataStoreMarketDetailsPopWindowAdapter popAdapter;
	private DataStoreMarketDetailsAdapter adapter;
	/**
	 * STARTID holds the last page index the server answered for; count is the page size sent with
	 * each request and also the limit used to detect the last page.
	 */
	private int STARTID = 0, count = 10;
	/**
	 * order holds one of the sort codes "0" to "3" set in onClick; type is sent as typeid, and a
	 * single space stands for no category filter.
	 */
	private String order = "0", type = " ";
	private String titleDefaultName;
	private String titleFlag = "0";
	private String isperiod = "0";
	private String daystart = "0";
	private String dayend = "0";
	/**
	 * Static, so the value is shared by all instances and outlives the activity.
	 */
	public static String days;

	/**
	 * Stamped at the start of each request and passed to MListViewLoadUtils.listViewDelays when
	 * the response arrives.
	 */
	public long lastRequestTime;
	/**
	 * Becomes true once a response returns fewer than count rows; it turns off pull-to-load and
	 * keeps load-more on the same page index.
	 */
	private boolean mIsEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 指定使用自定义标题栏
		setContentView(R.layout.activity_datastore_market_details);
		// 把布局文件赋给标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_data_store_market_details);
		// initView must run before initPopWindown, because it swaps in the intent's typeName list
		// that the popup adapter is built from; reqData runs last because it needs titleFlag and
		// the list view.
		initView();
		initPopWindown();
		initDialog();
		reqData(true);

	}

	private void initView() {
		re_data_new_title = (RelativeLayout) findViewById(R.id.re_data_new_title);
		lin_data_details_left_back = (LinearLayout) findViewById(R.id.lin_data_details_left_back);
		lin_data_details_cntent_title = (LinearLayout) findViewById(R.id.lin_data_details_cntent_title);
		lin_data_details_right_sisters = (LinearLayout) findViewById(R.id.lin_data_details_right_sisters);
		lin_data_details_left_back.setOnClickListener(this);
		lin_data_details_cntent_title.setOnClickListener(this);
		lin_data_details_right_sisters.setOnClickListener(this);
		tv_data_details_cntent_title = (TextView) findViewById(R.id.tv_data_details_cntent_title);
		iv_data_details_cntent_title = (ImageView) findViewById(R.id.iv_data_details_cntent_title);

		mListView = (MListView) findViewById(R.id.lsv_dsm_details);
		emptyView = findViewById(R.id.data_details_emptyView);
		adapter = new DataStoreMarketDetailsAdapter(this, data,
				R.drawable.default_houses_avatar);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		mListView.setAdapter(adapter);
		mListView.setListViewListener(this);

		typeName = (ArrayList) getIntent().getSerializableExtra("typeData");
		LogUtils.d("接收的typeName", typeName.toString());
		titleDefaultName = getIntent().getStringExtra("titleDefaultName");
		tv_data_details_cntent_title.setText(titleDefaultName);
		// getStringExtra returns null for a missing extra, so these reads replace the initial
		// field values whether or not the caller set them.
		type = getIntent().getStringExtra("titleDefaultType");
		titleFlag = getIntent().getStringExtra("titleFlag");
		order = "0";
		days = getIntent().getStringExtra("days");
		isperiod = getIntent().getStringExtra("isperiod");
		daystart = getIntent().getStringExtra("daystart");
		dayend = getIntent().getStringExtra("dayend");
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always starts again at page zero and replaces the rows.
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		// Load-more asks for the next page, or asks again for the current page once the end has
		// been reached.
		reqData(false);
	}

	@Override
	public void onClick(View v) {
		// Each sort button stores its code, closes the dialog and reloads from page zero, so rows
		// from different orders are never mixed.
		switch (v.getId()) {
		// 1:点击排序框的 销售量降序
		case R.id.dia_dsmd_xiao_down:
			order = "0";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.dia_dsmd_xiao_up:
			// 2:点击排序框的 销售量升序
			order = "1";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.dia_dsmd_e_down:
			// 3:点击排序框的 销售额降序
			order = "2";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.dia_dsmd_e_up:
			// 4:点击排序框的 销售额升序
			order = "3";
			mDialog.dismiss();
			reqData(true);
			break;
		case R.id.rl_filter_popup_view:
			window.dismiss();
			break;
		case R.id.lin_data_details_left_back:
			finish();
			break;
		// 6:点击 二级页面的popwindow的小按钮来进行筛选每张表的详情数据
		case R.id.lin_data_details_cntent_title:
			// The rotation is built on first use and reused on later taps.
			if (operatingAnim == null) {
				initAnim();
			}
			iv_data_details_cntent_title.startAnimation(operatingAnim);
			window.showAsDropDown(v, 0, 0);
			break;
		// 7::点击right的排序按钮
		case R.id.lin_data_details_right_sisters:

			mDialog.show();
			break;
		default:
			break;
		}

	}

	private void initAnim() {
		// Turns the arrow from 0 to 180 degrees about its own center in 300 ms at constant speed;
		// fill-after keeps it flipped while the popup is open.
		operatingAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		operatingAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);

	}

	private void restoreAnim() {
		// Goes on from 180 to 360 degrees so the arrow ends where it started.
		outPutAnim = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}

	private void initPopWindown() {
		// 二级页面点击点击popwindow的布局文件
		popView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_data_store_detail, null);
		popView.findViewById(R.id.rl_filter_popup_view).setOnClickListener(this);
		window = new PopupWindow();
		// Focusable plus outside-touchable lets a tap outside close the popup. Every close,
		// whether by an outside tap, the background view or an item pick, runs the dismiss
		// listener that turns the arrow back.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (outPutAnim == null) {
					restoreAnim();
				}
				iv_data_details_cntent_title.startAnimation(outPutAnim);
			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		lv_data_dsmd = (ListView) popView.findViewById(R.id.lv_filter_popup_plate);
		popAdapter = new DataStoreMarketDetailsPopWindowAdapter(this, typeName);
		lv_data_dsmd.setAdapter(popAdapter);
		lv_data_dsmd.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The category id comes from the adapter's getItemId for the tapped row; the id
				// "10086" is turned into a single space, the same value used for no category
				// filter.
				type = String.valueOf(popAdapter.getItemId(position));
				if (type.equals("10086")) {
					type = " ";
				}
				
				// The tapped position indexes typeName directly, which relies on the adapter rows
				// following typeName's order.
				titleDefaultName = typeName.get(position).get(KeyCode.TYPENAME);
				tv_data_details_cntent_title.setText(titleDefaultName);
				window.dismiss();
				reqData(true);
			}
		});
	}

	private void initDialog() {
		View view = View.inflate(this, R.layout.dialog_data_store_market_detail,
				null);
		// 设置点击外部可消失
		mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
		// All four sort buttons share the activity's onClick, which tells them apart by view id.
		view.findViewById(R.id.dia_dsmd_xiao_down).setOnClickListener(this);
		view.findViewById(R.id.dia_dsmd_xiao_up).setOnClickListener(this);
		view.findViewById(R.id.dia_dsmd_e_down).setOnClickListener(this);
		view.findViewById(R.id.dia_dsmd_e_up).setOnClickListener(this);
	}

	/**
	 * Sends one page request. When isReflash is true it starts at page zero and replaces the rows
	 * once the response arrives; when false it appends the next page.
	 */
	private void reqData(boolean isReflash) {
		lastRequestTime = System.currentTimeMillis();
		final int pageIndex;
		if (!isReflash) {
			// Example: if page 2 came back with a full 10 rows, load-more asks for page 3; if it
			// came back with only 6, mIsEnd is true and page 2 is asked for again.
			pageIndex = mIsEnd ? STARTID : STARTID + 1;
		} else {
			pageIndex = 0;
		}
		Server_API api;
		// Report kinds "0" to "4" each pick an endpoint; any other value falls back to the same
		// endpoint as "0".
		switch (titleFlag) {
		case "0":
			api = Server_API.OMS_API_DATA_TENANTCHANELORDER;
			break;
		case "1":
			api = Server_API.OMS_API_DATA_TENANTGOODSORDER;
			break;
		case "2":
			api = Server_API.OMS_API_DATA_TENANTGOODSPAYRANKING;
			break;
		case "3":
			api = Server_API.OMS_API_DATA_TENANTMEMBERORDER;
			break;
		case "4":
			api = Server_API.OMS_API_DATA_GETGOODSFLOWRANKING;
			break;
		default:
			api = Server_API.OMS_API_DATA_TENANTCHANELORDER;
			break;
		}

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("order", order);
		params.SetValues("typeid", type);
		params.SetValues("count", String.valueOf(count));
		// pageindex is sent as an int, while count is first turned into a string.
		params.SetValues("pageindex", pageIndex);
		params.SetValues("days", days);
		params.SetValues("isperiod", isperiod);
		params.SetValues("daystart", daystart);
		params.SetValues("dayend", dayend);

		new Util(this);
		// The new Util instance is not kept; the request itself goes through the static
		// SendLoading with this callback.
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest res) {
				LogUtils.d("饼图 listView", res.getData().toString());
				JsonAnalyzing ja = new JsonAnalyzing();
				ArrayList<DataStoreMarketDetailsEntity> mDataStoreMarketDetailsEntity = ja
						.mStoreGoodsChannelRanking((JSONArray) res.getData());
				// STARTID moves only when a response arrives, so it always names the last page the
				// server answered.
				STARTID = pageIndex;
				// With count 10, a page of 7 rows marks the end and pull-to-load is switched off
				// below; a full page of 10 keeps it on.
				mIsEnd = mDataStoreMarketDetailsEntity.size() < count;
				// Clearing here, rather than when the request starts, keeps the old rows on screen
				// until the refreshed ones arrive.
				if (isReflash) {
					data.clear();
				}
				mListView.setPullLoadEnable(mIsEnd ? false : true);
				data.addAll(mDataStoreMarketDetailsEntity);
				// 当data长度为空的时候 显示emptyview
				judgeDataNull(data.size());
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter,
						mListView, data, mIsEnd);
			}
		});
	}

	/**
	 * Zero or fewer rows hides the list and shows the empty view, otherwise the reverse, so
	 * exactly one of the two is visible after each response.
	 */
	private void judgeDataNull(int size) {
		if (size <= 0) {
			mListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
}
