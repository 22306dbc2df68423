/*
 * Shows a pull-to-refresh list of tags filtered by one of three categories, which the user picks
 * from a horizontal grid of tabs. It also offers a dialog of the tenant's tags, where several can
 * be chosen before a search screen opens. onCreate builds the views, then fires two independent
 * requests: reqData fetches the list, and redTabList fetches the tenant tags whose reply builds
 * the dialog. The chosen tab index becomes tagtype, which reqData sends. Tapping a row opens
 * StabActivity under request code 408, and an OK result reloads the list. enList is shared by the
 * dialog's tag views, their click handlers and the intent to SeekTabActivity.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DisAdapter;
import com.syteza.lahm.merchant.adapter.StabAllAdapter;
import com.syteza.lahm.merchant.entity.StabAllEntity;
import com.syteza.lahm.merchant.entity.TabDataHomeDetailsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListView.IListViewListener;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.lahm.widget.mlistview.XCFlowLayoutScrollView;

import java.util.ArrayList;

import org.json.JSONArray;

public class StabAllActivity extends Activity implements OnItemClickListener,IListViewListener,OnClickListener{

	private TitleView mTitleView;
	private MListView mListView;
	private StabAllAdapter adapter;
	private HorizontalScrollView scrollView;
	private GridView dishtype;
	private DisAdapter disadapter;
	private int width;
	private ArrayList<String> welist; 
	/**
	 * Page index set in reqData: reset to 0 on refresh, otherwise advanced by one unless mIsEnd is
	 * set.
	 */
	private int STARTID=0;
	private int count = 10;
	/**
	 * Stamped at the start of each reqData call and handed to MListViewLoadUtils.listViewDelays
	 * when the reply arrives.
	 */
	public long lastRequestTime;
	private MiddleDialog mDialog;
	private ArrayList<StabAllEntity> data=new ArrayList<StabAllEntity>();

	private boolean mIsEnd;
	private XCFlowLayoutScrollView mFlowLayout;
	/**
	 * Tenant tags from redTabList, replaced wholesale on each reply; each entry's select flag
	 * tracks whether its tag view in the dialog is highlighted.
	 */
	private ArrayList<TabDataHomeDetailsEntity> enList=new ArrayList<TabDataHomeDetailsEntity>();
	/**
	 * Index of the selected category tab as a string, "0" to "2" for the three tabs; sent as the
	 * tagtype parameter and passed on to StabActivity.
	 */
	private String tagtype="0";
	private View emptyView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stab_all);
		initView();
		initNavigation();
		// The list request and the tenant tag request run independently; the dialog exists only
		// after the latter's reply.
		reqData(true);
		redTabList();
	}
	private void initView(){
		mTitleView=(TitleView) findViewById(R.id.tiv_stab);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		scrollView=(HorizontalScrollView) findViewById(R.id.horscrol);

		dishtype=(GridView) findViewById(R.id.dishtype);
		
		adapter=new StabAllAdapter(this, data);

		mListView=(MListView) findViewById(R.id.lsv_stab);
		// Pull-load is enabled before setAdapter, but every reqData reply turns it off again.
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_stab_emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new MyItemOnClick());
		mListView.setListViewListener(this);


	}
	private void initNavigation(){
		welist=new ArrayList<String>();
		
		welist.add("系统标签");
		welist.add("活动标签");
		welist.add("自定义标签");
		disadapter=new DisAdapter(StabAllActivity.this,welist,true);

		dishtype.setAdapter(disadapter);
		// Column sizing needs welist filled first, since the grid's width and column count come
		// from its size.
		initDistance();

	}
	
	/**
	 * Sizes the tab grid so each tab takes a third of the screen width. On a 1080px wide display
	 * each column is 1080/3 = 360px, and with three tabs the grid is 3*1080/3 = 1080px wide inside
	 * the horizontal scroll view. Tab 0 is marked selected to match the initial tagtype "0".
	 */
	private void initDistance() {

		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width=metrics.widthPixels;

		dishtype.setColumnWidth(width/3);
		dishtype.setStretchMode(GridView.NO_STRETCH);
		dishtype.setLayoutParams(new LayoutParams(welist.size()*width/3, LayoutParams.WRAP_CONTENT));
		dishtype.setGravity(Gravity.CENTER);
		dishtype.setNumColumns(welist.size());
		dishtype.setOnItemClickListener(this);
		disadapter.setSelection(0);
		disadapter.notifyDataSetChanged();

		// Posted so the scroll reset runs after layout, once the grid's new width is applied.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		});
	}
	/**
	 * Switching tabs highlights the tapped tab, stores its index as tagtype and reloads from page
	 * 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		disadapter.setSelection(position);
		disadapter.notifyDataSetChanged();
		tagtype=String.valueOf(position);
		reqData(true);
	}
	@Override
	public void onRefresh() {
		reqData(true);
	}
	@Override
	public void onLoadMore() {

	}
	/**
	 * Sends the list request for the current tagtype with a loading indicator. isReflash true
	 * resets STARTID to 0 and makes the reply replace data; false keeps existing rows and appends.
	 * Each reply switches between the list and emptyView based on the combined data size, so an
	 * empty reply on refresh shows emptyView.
	 */
	private void reqData(final boolean isReflash){
		lastRequestTime=System.currentTimeMillis();
		if (!isReflash) {
			STARTID = mIsEnd ? STARTID:(STARTID+1);
		}else{
			STARTID = 0;
		}
		mMutableDictionary params=new mMutableDictionary();
		params.SetValues("tagtype", tagtype);
		Server_API api=Server_API.OMS_API_MEMBER_GTTGLIST;
		Util util=new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("标签中的会员", resData.getData().toString());
				// The payload is cast to JSONArray, so any other payload type throws
				// ClassCastException here.
				ArrayList<StabAllEntity> datas = new JsonAnalyzing().memberGetTagList((JSONArray)resData.getData());
				if (isReflash) {
					data.clear();
				}
				mListView.setPullLoadEnable(false);
				data.addAll(datas);
				if(data.size() <= 0){
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				// The request start time is passed along with the adapter, list and data to finish
				// the list update.
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, true);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 408 is the request code used when opening StabActivity from a row, so RESULT_OK from
		// there reloads the current category.
		if(requestCode ==408 && resultCode==RESULT_OK){
			reqData(true);
		}
	}
	private class MyItemOnClick implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent=new Intent(StabAllActivity.this, StabActivity.class);
			// position is shifted down by one before indexing data, so the first data row is
			// expected at list position 1.
			intent.putExtra("tagName", data.get(position-1).getTagName());
			intent.putExtra("tagtype", tagtype);
			intent.putExtra("tagid", data.get(position-1).getTagId());
			startActivityForResult(intent, 408);
		}
		
	}
	@Override
	public void onClick(View v) {
		// Handles the dialog's confirm and cancel views and the title bar's right button, all
		// routed through this listener.
		switch (v.getId()) {
		case R.id.tv_call_confire:
			mDialog.dismiss();
			Intent intent=new Intent(this,SeekTabActivity.class);
			Bundle bbBundle=new Bundle();
			// The whole enList is passed, carrying each tag's select flag as set by taps in the
			// dialog.
			bbBundle.putSerializable("enList", enList);
			intent.putExtras(bbBundle);
			startActivity(intent);
			break;
		case R.id.tv_call_cancle:
			mDialog.dismiss();
			break;
		case R.id.tv_title_right_button:
			// mDialog stays null until the tenant tag reply has arrived, so show() throws before
			// then. The catch builds a dialog from the current enList and shows the failure toast
			// instead of opening it.
			try {
				mDialog.show();
			} catch (Exception e) {
				initDialog();
				ToastUtils.showDefaultCenterMsg(this, "获取数据失败", false);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Fetches the tenant's tag list with no parameters; on reply it replaces enList and rebuilds
	 * the selection dialog from it.
	 */
	private void redTabList(){
		mMutableDictionary params=new mMutableDictionary();
		Server_API api=Server_API.OMS_API_TENANT_TAGLIST;
		Util util=new Util(this);
		util.Send(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("标签列表", resData.getData().toString());
				enList = new JsonAnalyzing().myTanantTagList((JSONArray)resData.getData());
				initDialog();
			}
		});
	}
	/**
	 * Inflates the dialog layout, wires cancel and confirm to this activity's onClick, and fills
	 * the flow layout with one view per tag. It must run after enList is set.
	 */
	private void initDialog() {
		View view=View.inflate(this, R.layout.dialog_home_client_tab, null);
		mDialog=new MiddleDialog(this, view);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
		mFlowLayout=(XCFlowLayoutScrollView) view.findViewById(R.id.flowlayout);
		setTagData();
	}
	private void setTagData(){
		mFlowLayout.removeAllViews();
		// One margin object is shared by every tag view, and its margins are raw pixel values.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 7;
		lp.bottomMargin = 7;
		// 设置显示内容
		for (int i = 0; i < enList.size(); i++) {
			final TextView views = new TextView(this);
			views.setText(enList.get(i).getTagName());
			// myClick(i) clears entry i's select flag when created, so every rebuild of the dialog
			// starts with no tag selected.
			views.setOnClickListener(new myClick(i));
			views.setTextColor(getResources().getColor(R.color.tradeButtonText));
			views.setBackgroundResource(R.drawable.textview_bg);
			mFlowLayout.addView(views,lp);
		}
	}
	/**
	 * Toggles one tag's select flag and restyles the tapped view to match. Selected uses the
	 * select background with white text; unselected uses the plain background with the button text
	 * color.
	 */
	private class myClick implements OnClickListener{

		private  int index;
		public myClick(int index) {
			this.index = index;
			enList.get(index).setSelect(false);
		}
		
		@Override
		public void onClick(View v) {
			enList.get(index).setSelect(!enList.get(index).isSelect());
			v.setBackgroundResource(enList.get(index).isSelect()?R.drawable.textview_select_bg:R.drawable.textview_bg);
			((TextView) v).setTextColor(enList.get(index).isSelect()?getResources().getColor(R.color.white):getResources().getColor(R.color.tradeButtonText));
			
		}
		
	}

}
