/*
 * Reads tag entries from the launching intent, sends the id and type of each selected entry to the
 * member-list endpoint, and shows the returned members in a list, or an empty view when none come
 * back. onCreate must run initView before redData, because redData loops over enList and its
 * callback uses the adapter and views that initView sets up. Members are appended to data, the
 * list given to the adapter, and then the adapter is notified.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.HomeClientAdapter;
import com.syteza.lahm.merchant.entity.HomeClientEntity;
import com.syteza.lahm.merchant.entity.TabDataHomeDetailsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Screen that collects the selected tags passed in as "enList" and lists the members that carry
 * them.
 */
public class SeekTabActivity extends Activity {

	private TitleView mTitleView;

	private ListView mListView;
	private View emptyView;
	private HomeClientAdapter adapter;
	/**
	 * Passed to the adapter in initView and filled only in the response callback of redData.
	 */
	private ArrayList<HomeClientEntity> data = new ArrayList<HomeClientEntity>();
	private ArrayList<TabDataHomeDetailsEntity> enList = new ArrayList<TabDataHomeDetailsEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_client_new);
		initView();
		redData();
	}

	// 初始化控件
	@SuppressWarnings("unchecked")
	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_home_client);
		mTitleView.setLeftToBack(this);

		// Replaces the empty default list with the "enList" extra; redData later uses only the
		// entries whose isSelect() is true.
		enList = (ArrayList<TabDataHomeDetailsEntity>) getIntent().getSerializableExtra("enList");
		
		mListView = (ListView) findViewById(R.id.lv_home_client);
		adapter = new HomeClientAdapter(this, data, R.drawable._touxiang);
		emptyView = findViewById(R.id.lin_home_client_emptyView);

		mListView.setAdapter(adapter);
	}

	// 按所选标签请求会员列表
	private void redData() {

		mMutableDictionary mm = new mMutableDictionary();
		ArrayList<mMutableDictionary> cc = new ArrayList<mMutableDictionary>();
		// Each selected entry becomes one dictionary holding tagid and tagtype. For example, five
		// entries with two selected give a taglist of two items, and no selected entries give an
		// empty taglist.
		for (int i = 0; i < enList.size(); i++) {
			if (enList.get(i).isSelect()) {
				mMutableDictionary m = new mMutableDictionary();
				m.SetValues("tagid", enList.get(i).getTagId());
				m.SetValues("tagtype", enList.get(i).getTagType());
				cc.add(m);
			}
		}
		mm.SetValues("taglist", cc);
		mm.SetValues("search", "");

		Server_API api = Server_API.OMS_API_DATA_MEMBERLIST;
		Util.SendLoading(this, mm, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Appends rather than replaces; the activity sends this request once, so data is
				// still empty when this runs.
				data.addAll(new JsonAnalyzing().mDataMemberList((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
				// Shows the list or the empty view, depending on whether any member came back.
				if (data.size() <= 0) {
					mListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}
		});
	}
}
