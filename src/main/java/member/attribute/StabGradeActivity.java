/*
 * Lists member levels in a pull-to-refresh list with an empty-state view, fetched once on create
 * and again on each refresh. Tapping a level opens StabGradeDetailsActivity with its id and name
 * under request code 406. When that screen returns RESULT_OK, the list is fetched again from the
 * start.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StabGradeAdapter;
import com.syteza.lahm.merchant.entity.StabGradeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListView.IListViewListener;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class StabGradeActivity extends Activity implements OnItemClickListener,IListViewListener{
	
	private TitleView mTitleView;
	private MListView mListView;
	private StabGradeAdapter adapter;
	
	/**
	 * Page index: reset to 0 on refresh, otherwise advanced by one unless mIsEnd is set.
	 */
	private int STARTID=0;
	private int count = 10;
	public long lastRequestTime;
 
	
	private ArrayList<StabGradeEntity> data=new ArrayList<StabGradeEntity>();
	private boolean mIsEnd;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stab_grade);
		initView();
		reqData(true);
	}
	private void initView(){
		mTitleView=(TitleView) findViewById(R.id.tiv_stab_grade);
		mTitleView.setLeftToBack(this);
		
		adapter=new StabGradeAdapter(this, data);
		
		mListView=(MListView) findViewById(R.id.lsv_stab_grade);
		// Pull-load starts enabled, but each reqData reply switches it off, leaving
		// pull-to-refresh as the way to reload.
		mListView.setPullLoadEnableBeforeSetAdapter(true);
		emptyView = findViewById(R.id.lin_stab_grade_emptyView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);
		
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this, StabGradeDetailsActivity.class);
		// position is shifted down by one before indexing data, so the first level is expected at
		// list position 1.
		intent.putExtra("levelid", data.get(position-1).getLevelId());
		intent.putExtra("LevelName", data.get(position-1).getLevelName());
		startActivityForResult(intent, 406);
	}
	@Override
	public void onRefresh() {
		reqData(true);
	}
	@Override
	public void onLoadMore() {
	
	}
	/**
	 * Requests the level list with no parameters. A refresh clears data before the reply's rows
	 * are appended. Afterwards the list or emptyView is shown depending on whether data ends up
	 * empty.
	 */
	private void reqData(final boolean isReflash){
		lastRequestTime=System.currentTimeMillis();
		if (!isReflash) {
			STARTID = mIsEnd ? STARTID:(STARTID+1);
		}else{
			STARTID = 0;
		}
		mMutableDictionary params=new mMutableDictionary();
		Server_API api=Server_API.OMS_API_MEMBER_GLLLIST;
		Util util=new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("会员标签", resData.getData().toString());
				// The payload is cast to JSONArray, so any other payload type throws
				// ClassCastException here.
				ArrayList<StabGradeEntity> datas = new JsonAnalyzing().memberGetList((JSONArray)resData.getData());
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
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, true);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// StabGradeDetailsActivity returns RESULT_OK after its member set changes, which reloads
		// the levels here.
		if(requestCode ==406 && resultCode==RESULT_OK){
			reqData(true);
		}
	}

}
