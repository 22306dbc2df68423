/*
 * Shows the members of one group-buy (its id comes from the "groupbuyid" extra) below a pie-chart
 * header, with pull-down refresh and pull-up paging. Every load goes through initdata. It requests
 * ten rows for a page index, and its callback replaces or extends the shared list, notifies the
 * adapter and redraws the chart from the same response. The two AsyncTasks do no background work:
 * their onPostExecute only resets or advances currentPage and then calls initdata. initView must
 * run before any load, because setData writes into the header views and the chart that initView
 * creates.
 */
package promotion.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.PercentFormatter;
import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.RollClientAdapter;
import com.syteza.lahm.merchant.entity.RollClientArray;
import com.syteza.lahm.merchant.entity.RollClientEntity;
import com.syteza.lahm.merchant.entity.RollMemberList;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import trade.TradeDetailActivity;

public class RollClientActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Zero-based index of the page last asked for. A pull-down resets it to 0, a pull-up adds one,
	 * and an empty page steps it back.
	 */
	private int currentPage = 0;
	private TitleView mTitleView;
	private RollClientAdapter adapter;
	/**
	 * Replaced by the parsed response on every load, so it holds both the member rows and the
	 * chart figures of the latest reply.
	 */
	private RollClientEntity data = new RollClientEntity();
	private String groupbuyid;
	private ListView listView;
	private View headView;
	private PullToRefreshListView mlistView;
	/**
	 * Backing list handed to the adapter; it is only changed in place with clear and addAll, each
	 * time followed by notifyDataSetChanged.
	 */
	private ArrayList<RollMemberList> list = new ArrayList<RollMemberList>();

	private PieChart mChart;
	private View v_asch_one, v_asch_two;
	private TextView tv_asch_old, tv_asch_tv;
	private TextView tv_asch_old_n, tv_asch_tv_n;
	/**
	 * Set in setProperty and applied to the pie value labels in setData, so setProperty must run
	 * before the first response arrives.
	 */
	private Typeface tf;

	private String[] labels = new String[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roll_client);
		initView();
		initdata("0", true);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asc);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("titleName"));
		groupbuyid = getIntent().getStringExtra("groupbuyid");
		mlistView = (PullToRefreshListView) findViewById(R.id.GoodsListView);
		listView = mlistView.getRefreshableView();

		mlistView.setMode(PullToRefreshBase.Mode.BOTH);
		mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Which end is showing tells which pull was made: the header reloads from page 0
				// and the footer fetches the next page.
				if (mlistView.isHeaderShown()) {
					new GetDataTask().execute();

				} else if (mlistView.isFooterShown()) {
					new GetPullData().execute();
				}
			}

		});

		headView = LayoutInflater.from(this).inflate(
				R.layout.activity_seconds_client_head, null, false);
		mChart = (PieChart) headView.findViewById(R.id.chart_data_store_market);
		v_asch_one = headView.findViewById(R.id.v_asch_one);
		v_asch_two = headView.findViewById(R.id.v_asch_two);
		tv_asch_old = (TextView) headView.findViewById(R.id.tv_asch_old);
		tv_asch_tv = (TextView) headView.findViewById(R.id.tv_asch_tv);
		tv_asch_old_n = (TextView) headView.findViewById(R.id.tv_asch_old_n);
		tv_asch_tv_n = (TextView) headView.findViewById(R.id.tv_asch_tv_n);
		// Because the chart is added as a header view, list positions include the header rows, and
		// onItemClick subtracts them.
		listView.addHeaderView(headView);
		adapter = new RollClientAdapter(this, list,
				R.drawable._touxiang);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setProperty();
	}

	private void setProperty() {

		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);

		// set the rotation angle
		mChart.setRotationAngle(0f);

		// display percentage values
		mChart.setUsePercentValues(true);

		// disable description text
		mChart.setDescription("");
		// 无值
		mChart.setNoDataTextDescription("");

		// typeface for the value labels
		tf = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular.ttf");

		// no center hole
		mChart.setDrawHoleEnabled(false);

		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setCenterTextTypeface(Typeface.createFromAsset(
				getAssets(), "OpenSans-Light.ttf"));

		mChart.setCenterTextWordWrapEnabled(false); // 中心文本不自动换行

		// 隐藏扇区标签文本
		mChart.setDrawSliceText(false);
	}

	/**
	 * Expects at least two ordinate values as numeric strings and at least two abscissa labels;
	 * entries 0 and 1 feed the two header captions, and a non-numeric value makes Float.parseFloat
	 * throw.
	 */
	private void setData(RollClientArray chartData) {

		float zong = 0;
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		// zong accumulates the total that the header percentages below divide by, and each value
		// also becomes one pie entry at its own index.
		for (int i = 0; i < chartData.getOrdinateData().length; i++) {
			zong += Float.parseFloat(chartData.getOrdinateData()[i]);
			yVals1.add(new Entry(Float.parseFloat(chartData.getOrdinateData()[i]), i));
		}

		// 设置文本
		ArrayList<String> xVals = new ArrayList<String>();
		// Only two slice names are given, so only the first two ordinate values line up with a
		// name.
		xVals.add("参团未结算");
		xVals.add("参团已结算");

		// create pie data set
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// add many colors
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Pastel colors come first, so the first two slices and the two swatch views set below
		// both take the first two pastel colors.
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);
		// Together with setUsePercentValues(true), each slice is labelled with its share of the
		// total rather than its raw count.
		data.setValueFormatter(new PercentFormatter());

		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(tf);

		mChart.setData(data);

		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		mChart.getLegend().setEnabled(false);

		tv_asch_old_n.setText(chartData.getOrdinateData()[0] + "人");
		tv_asch_tv_n.setText(chartData.getOrdinateData()[1] + "人");
		v_asch_one.setBackgroundColor(colors.get(0));
		v_asch_two.setBackgroundColor(colors.get(1));

		// The int cast truncates: values 3 and 1 give zong 4, so 75% and 25%; values 1 and 2 give
		// 33% and 66%, which add up to 99. If both values are 0, 0/0 is NaN and the cast yields 0.
		int wei = (int) ((Float.parseFloat(chartData.getOrdinateData()[0]) / zong) * 100);
		int yi = (int) ((Float.parseFloat(chartData.getOrdinateData()[1]) / zong) * 100);

		tv_asch_old.setText(wei + "%" + chartData.getAbscissaData()[0]);

		tv_asch_tv.setText(yi + "%" + chartData.getAbscissaData()[1]);
		mChart.invalidate();
	}

	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			// Nothing runs in the background; the task only moves the reset into onPostExecute on
			// the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Clearing and notifying before the request empties the rows at once, and currentPage
			// goes back to 0 so later pull-ups count from the first page.
			list.clear();
			adapter.notifyDataSetChanged();
			currentPage = 0;
			initdata("0", true);
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	public class GetPullData extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The page index is advanced first and then requested; initdata steps it back if that
			// page comes back empty.
			currentPage++;

			initdata(String.valueOf(currentPage), false);
			mlistView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * page is the zero-based index sent as pageindex; flag true makes the response replace the
	 * rows, and false appends them.
	 */
	public void initdata(String page, final boolean flag) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("count", "10");
		params.SetValues("pageindex", page);
		params.SetValues("groupbuyid", groupbuyid);
		Server_API api = Server_API.OMS_API_MARKET_GETGBMMDETAIL;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("团购详情  会员列表", resData.getData().toString());
				// The clear happens here, when the response arrives, so the old rows stay visible
				// until new ones are in.
				if (flag) {
					list.clear();
				}
				data = new JsonAnalyzing().mMarketGetSeckilDetailF((JSONObject) resData
						.getData());
				// An empty page undoes the pull-up's increment, so the next pull-up asks for the
				// same index again: for example, if page 2 is empty, currentPage drops to 1 and
				// the next pull requests 2 once more.
				if (data.getRollMemberList().size() == 0) {
					if (currentPage > 0) {
						currentPage--;
					} else if (currentPage == 0) {
						currentPage = 0;
					}

				}
				list.addAll(data.getRollMemberList());
				adapter.notifyDataSetChanged();
				// The chart is redrawn from every response, appended pages included.
				setData(data.getChartData());
			}
		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on header rows are ignored, and subtracting the header count turns a list position
		// into an index in list.
		if (position >= listView.getHeaderViewsCount()) {
			// The trade id is carried as the intent action, not as an extra. The rows come after
			// the headers: the pull-to-refresh loading frame and the chart.
			Intent intent = new Intent();
			intent.setAction(list.get(position - listView.getHeaderViewsCount())
					.getTradeId());
			intent.setClass(this, TradeDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
