/*
 * Shows a paged list of detail rows under a header holding a total amount, filtered by a day,
 * month or year period chosen from a drop-down popup. Every load goes through reqData, which sends
 * datestatus, count and pageindex to the server and then either replaces or extends the row list
 * that the adapter displays. Pull-down reloads from page 0 and replaces the rows, pull-up moves to
 * the next page and appends, and picking a period resets to page 0 and reloads. A title arrow
 * turns half a turn when the popup opens and finishes the turn when it closes.
 */
package source;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import quarirel.PullToRefreshBase;
import quarirel.PullToRefreshListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DataEngineDetailsAdapter;
import com.syteza.lahm.merchant.entity.DataEngineDetailsEntity;
import com.syteza.lahm.merchant.entity.DataEngineDetailsListEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DataEngineDetailsActivity extends Activity implements View.OnClickListener {
	private LinearLayout lin_data_left_back, lin_data_cntent_title;
	private TextView tv_data_cntent_title;
	private ImageView iv_data_cntent_title;
	private PullToRefreshListView  refreshListView;
	/**
	 * Last parsed response; each reply replaces it, and the header total and the page's rows are
	 * read from it.
	 */
	private DataEngineDetailsEntity data = new DataEngineDetailsEntity();
	/**
	 * The adapter is built over this same list, so it is cleared and filled in place and must
	 * never be reassigned, or the adapter would keep showing the old list.
	 */
	private ArrayList<DataEngineDetailsListEntity> data2 = new ArrayList<DataEngineDetailsListEntity>();
	private ListView listView;
	private DataEngineDetailsAdapter adapter;
	private TextView tv_data_details_sum, tv_data_his_day, tv_data_his_monty,
			tv_data_his_year;
	private PopupWindow window;
	private View popView;
	private Animation operatingAnim;
	private RotateAnimation outPutAnim;
	/**
	 * Zero-based page sent as "pageindex". The pull handlers change it and a filter change resets it.
	 */
	private int pageindex = 0;
	/**
	 * Page size sent as "count" on every request.
	 */
	private int count = 10;
	/**
	 * Period filter sent as "datestatus": the day, month and year entries of the popup set "0",
	 * "1" and "2".
	 */
	private String datestatus = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_de_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_data_engine_details);
		initView();
		initAnim();
		initPopWindown();

		// First load: page 0 of the day period, filling the empty list.
		reqData(true);
	}

	/**
	 * flag true clears the rows before adding the reply's rows (first load, pull-down, period
	 * change); false appends them as the next page. The reply is parsed into data, its total goes
	 * into the header, and the adapter is told to redraw.
	 */
	private void reqData(final boolean flag) {
		mMutableDictionary params = new mMutableDictionary();

		params.SetValues("datestatus", datestatus);
		params.SetValues("count", String.valueOf(count));
		params.SetValues("pageindex", String.valueOf(pageindex));

		Server_API api = Server_API.OMS_API_DATA_TENANTGETDAYSLIST;

		new Util(DataEngineDetailsActivity.this).SendLoading(
				DataEngineDetailsActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						LogUtils.d("数据详情", resData.getData().toString());
						data = new JsonAnalyzing()
								.mDataEngineDetails((JSONObject) resData
										.getData());
						tv_data_details_sum.setText(data.getMoneyTotal());
						if (flag)
							data2.clear();
						data2.addAll(data.getDataEngineDetailsListEntity());
						adapter.notifyDataSetChanged();
						// Ends the pull indicator for both directions; it is also reached after
						// the first load and after a period change, when no pull is active.
						refreshListView.onRefreshComplete();
					}
				});
	}

	private void initView() {

		lin_data_left_back = (LinearLayout) findViewById(R.id.lin_data_left_back);
		lin_data_cntent_title = (LinearLayout) findViewById(R.id.lin_data_cntent_title);
		lin_data_left_back.setOnClickListener(this);
		lin_data_cntent_title.setOnClickListener(this);
		tv_data_cntent_title = (TextView) findViewById(R.id.tv_data_cntent_title);
		iv_data_cntent_title = (ImageView) findViewById(R.id.iv_data_cntent_title);
		refreshListView = (PullToRefreshListView) findViewById(R.id.plv_data_home);  
		// BOTH enables pull-down at the top and pull-up at the bottom, which the listener below
		// tells apart.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView=refreshListView.getRefreshableView();
		View headView = LayoutInflater.from(this).inflate(
				R.layout.activity_de_detail_head, null, false);
		tv_data_details_sum = (TextView) headView
				.findViewById(R.id.tv_data_details_sum);
		// The header is added before setAdapter, which older ListView versions require; list
		// positions therefore run one ahead of indexes in data2.
		listView.addHeaderView(headView);
		adapter=new DataEngineDetailsAdapter(getApplicationContext(), data2);
		listView.setAdapter(adapter);
		
		// Pull-down (header shown) reloads from page 0; pull-up (footer shown) loads the next
		// page.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {  
            @Override  
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {  

                //判断RefreshListView下拉还是上拉  
                if (refreshListView.isHeaderShown()) {  
                    new GetDataTask().execute();  
                } else if (refreshListView.isFooterShown()) {  
                    new GetPullData().execute();  
                }  

            }  
        });  
		datestatus = "0";
	}

	@Override
	public void onClick(View v) {
		// The popup's background view, its three period entries and the two title-bar views all
		// send their clicks here.
		switch (v.getId()) {
		// A tap on the popup area outside the entries closes it without changing the filter.
		case R.id.rl_filter_home_popup_view:
			window.dismiss();
			break;
		// Each period entry closes the popup, stores its datestatus code and lets initTextColor
		// update the labels and reload from page 0.
		case R.id.tv_data_his_day:
			window.dismiss();
			datestatus = "0";
			initTextColor(0);
			break;
		case R.id.tv_data_his_monty:
			window.dismiss();
			datestatus = "1";
			initTextColor(1);
			break;
		case R.id.tv_data_his_year:
			window.dismiss();
			datestatus = "2";
			initTextColor(2);
			break;
		case R.id.lin_data_left_back:
			finish();
			break;
		case R.id.lin_data_cntent_title:
			// initAnim already runs in onCreate; this only rebuilds the animation if it is
			// missing.
			if (operatingAnim == null)
				initAnim();
			// Clearing first restarts the rotation from 0 even if a previous animation is still
			// attached.
			iv_data_cntent_title.clearAnimation();
			iv_data_cntent_title.startAnimation(operatingAnim);
			// Opens the popup below the title, shifted 20 pixels right; its dismiss listener plays
			// the return rotation.
			window.showAsDropDown(v, 20, 0);
			break;
		}
	}

	/**
	 * Builds the full-screen popup once; its entry views are kept in fields because onClick and
	 * initTextColor recolor them later.
	 */
	@SuppressLint("InflateParams") private void initPopWindown() {
		popView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_data_history, null);
		popView.findViewById(R.id.rl_filter_home_popup_view)
				.setOnClickListener(this);
		window = new PopupWindow();
		// Focusable and outside-touchable let a back press or a touch outside close the popup; the
		// transparent background drawable is set so those dismissals also work on older platform
		// versions.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setContentView(popView);
		window.setBackgroundDrawable(new ColorDrawable(0));

		// Runs on every dismissal, whichever way it happens, so the arrow rotates back each time
		// after it was opened.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (outPutAnim == null)
					restoreAnim();
				iv_data_cntent_title.clearAnimation();
				iv_data_cntent_title.startAnimation(outPutAnim);
			}
		});
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		tv_data_his_day = (TextView) popView.findViewById(R.id.tv_data_his_day);
		tv_data_his_monty = (TextView) popView
				.findViewById(R.id.tv_data_his_monty);
		tv_data_his_year = (TextView) popView
				.findViewById(R.id.tv_data_his_year);

		tv_data_his_day.setOnClickListener(this);
		tv_data_his_monty.setOnClickListener(this);
		tv_data_his_year.setOnClickListener(this);
	}

	// 旋转动画
	private void initAnim() {
		// Half turn from 0 to 180 degrees about the view's center, 300 ms, linear; fillAfter holds
		// the arrow at 180 once it ends.
		operatingAnim = new RotateAnimation(0, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		operatingAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);
		operatingAnim.setFillBefore(true);
	}

	private void restoreAnim() {
		// Continues from 180 to 360 degrees, which looks the same as 0, so the arrow ends in its
		// resting orientation.
		outPutAnim = new RotateAnimation(180f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}

	/**
	 * Index 0, 1 and 2 match datestatus "0", "1" and "2": the title text is set, all three entries
	 * are greyed, the chosen one is highlighted, and the list reloads from page 0 with its rows
	 * replaced. Any other index leaves the title and highlights as they are but still resets and
	 * reloads.
	 */
	private void initTextColor(int index) {
		switch (index) {
		case 0:
			tv_data_cntent_title.setText("按天统计");
			break;
		case 1:
			tv_data_cntent_title.setText("按月统计");
			break;
		case 2:
			tv_data_cntent_title.setText("按年统计");
			break;
		}
		tv_data_his_day.setTextColor(getResources().getColor(
				R.color.trade_view_title_un));
		tv_data_his_monty.setTextColor(getResources().getColor(
				R.color.trade_view_title_un));
		tv_data_his_year.setTextColor(getResources().getColor(
				R.color.trade_view_title_un));
		alterSelectTextColor(index);
		// The page resets so that the new period starts from its first page.
		pageindex = 0;
		reqData(true);
	}

	private void alterSelectTextColor(int index) {
		switch (index) {
		case 0:
			tv_data_his_day.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			break;
		case 1:
			tv_data_his_monty.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			break;
		case 2:
			tv_data_his_year.setTextColor(getResources().getColor(
					R.color.trade_view_title));
			break;
		}
	}
	/**
	 * doInBackground does nothing; the reload happens in onPostExecute on the main thread, after
	 * onRefresh has returned.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {  
		  
        @Override  
        protected String[] doInBackground(Void... params) {  
            return null;  
        }  
  
      
  
        @Override  
        protected void onPostExecute(String[] result) {  
            pageindex=0;
        	reqData(true); 
            super.onPostExecute(result);  
        }  
    } 
	/**
	 * Same empty background step; onPostExecute advances the page and appends. For example, after
	 * page 0 has loaded, the first pull-up requests pageindex 1 and the second requests pageindex
	 * 2.
	 */
	public class GetPullData extends AsyncTask<Void, Void, String[]> {  
		  
        @Override  
        protected String[] doInBackground(Void... params) {  
            return null;  
        }  
  
      
  
        @Override  
        protected void onPostExecute(String[] result) {  
        	//这里跟刷新页的代码大致是一样的，只是每次要请求的页码会有所不同  
            pageindex++ ; 
            reqData(false);
            super.onPostExecute(result);  
        }  
    }
}
