/*
 * Shows in a grid the members that carry the tag given by the "tagtype" and "tagid" extras, titled
 * with the "tagName" extra, fetched in one request with isequal "1". When tagtype is "2", an empty
 * StabEntity is appended after the members as the last cell. Tapping that cell opens
 * SideBarAddActivity for a result, and tapping any other cell opens HomeClientDetailsActivity for
 * that member. When the add screen returns RESULT_OK, the grid is cleared and fetched again, and
 * RESULT_OK is set for this activity's own caller.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StabAdapter;
import com.syteza.lahm.merchant.entity.StabEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StabActivity extends Activity implements AdapterView.OnItemClickListener {

	private TitleView mTitleView;

	private GridView gridView_stab;
	private StabAdapter adapter;
	private List<StabEntity> data = new ArrayList<StabEntity>();
	/**
	 * True only when tagtype is "2"; it is passed to the adapter and decides whether the trailing
	 * add cell exists.
	 */
	private boolean ISADD = false;

	private String tagtype;
	private String tagid;

	private TextView tv_title_tab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stab);
		initView();
		reqData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_stab);
		mTitleView.setLeftToBack(this);

		this.tagtype = getIntent().getStringExtra("tagtype");
		this.tagid = getIntent().getStringExtra("tagid");
		
		if (tagtype.equals("2")) {
			ISADD = true;
		}

		gridView_stab = (GridView) findViewById(R.id.gridView_stab);
		adapter = new StabAdapter(this, data, R.drawable._touxiang, ISADD);
		gridView_stab.setAdapter(adapter);
		gridView_stab.setOnItemClickListener(this);
		
		tv_title_tab = (TextView) findViewById(R.id.tv_title_tab);
		tv_title_tab.setText(getIntent().getStringExtra("tagName"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (ISADD) {
			// The add cell is always the last element of data. For example, four members make data
			// size 5, so position 4 opens the add screen.
			if (position == data.size() - 1) {
				Intent send = new Intent(this, SideBarAddActivity.class);
				send.putExtra("tagid", tagid);
				send.putExtra("tagtype", tagtype);
				// The request code 0x199 is matched in onActivityResult.
				startActivityForResult(send, 0x199);
			} else {
				Intent home = new Intent();
				home.setClass(this, HomeClientDetailsActivity.class);
				home.putExtra("memberid", data.get(position).getMemberId());
				home.putExtra("Nickname", data.get(position).getNickname());
				startActivity(home);
			}
		} else {
			Intent home = new Intent();
			home.setClass(this, HomeClientDetailsActivity.class);
			home.putExtra("memberid", data.get(position).getMemberId());
			home.putExtra("Nickname", data.get(position).getNickname());
			startActivity(home);
		}
	}

	// 网络请求
	private void reqData() {

		mMutableDictionary mm = new mMutableDictionary();
		mm.SetValues("tagtype", tagtype);
		mm.SetValues("tagid", tagid);
		mm.SetValues("pageindex", "0");
		// Asks for page 0 with up to 9999 rows in one request; this screen has no paging.
		mm.SetValues("count", "9999");
		mm.SetValues("isequal", "1");

		Server_API api = Server_API.OMS_API_MEMBER_GMBLBTAGLIST;
		new Util(this).SendLoading(this, mm, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("标签会员列表", resData.getData().toString());
				ArrayList<StabEntity> list = new JsonAnalyzing().memberGmlBylIdT((JSONArray) resData.getData());
				// Appends to data; a reload first clears data in onActivityResult, so the old rows
				// and add cell are not kept twice.
				data.addAll(list);

				if (ISADD) {
					// Added after the members so that it stays last, which is what onItemClick
					// checks for.
					data.add(new StabEntity());
				}

				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0x199 && resultCode == RESULT_OK) {
			this.data.clear();
			reqData();
			// Passes success on, so this screen's caller can tell that a member was added.
			setResult(RESULT_OK);
		}
	}
}
