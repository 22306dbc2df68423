/*
 * Shows the customers that belong to one level in a grid. onCreate builds the views, then
 * reqListData asks the server for the entries under the "levelid" extra this screen was started
 * with. The response callback refills the data list that the adapter reads, switches between the
 * grid and the empty notice, and tells the adapter to redraw. Tapping a cell opens
 * AgencyDetailActivity for the seller at that position.
 */
package agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AgencyRdeilAdapter;
import com.syteza.lahm.merchant.entity.AgencyRdeilEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 
 * 文件名：AgencyRdeilActivity 描述：级别代理商
 * **/
public class AgencyRdeilActivity extends Activity implements AdapterView.OnItemClickListener {

	private TitleView mTitleView;
	private GridView gridView_stab_gd;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
	 * keeps the same reference.
	 */
	private ArrayList<AgencyRdeilEntity> data = new ArrayList<AgencyRdeilEntity>();
	private AgencyRdeilAdapter adapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_rdeil);
		initView();
		reqListData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_asd);
		mTitleView.setLeftToBack(this);
		gridView_stab_gd = (GridView) findViewById(R.id.gridView_stab_gd);
		// The adapter receives the list itself, so later changes to data only show after
		// notifyDataSetChanged.
		adapter = new AgencyRdeilAdapter(this, data,R.drawable.default_houses_avatar);
		gridView_stab_gd.setAdapter(adapter);
		gridView_stab_gd.setOnItemClickListener(this);
		emptyView = findViewById(R.id.Notice_emptyView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this, AgencyDetailActivity.class);
		// The grid position indexes data directly, because the grid has no header cells.
		intent.putExtra("titleName", data.get(position).getSellerName());
		intent.putExtra("findsellerid", data.get(position).getSellerId());
		startActivity(intent);		
	}

	/** 请求级别下包含的客户* **/
	private void reqListData() {
		mMutableDictionary params = new mMutableDictionary();
		// The level id comes from the launching intent; if it is absent, a null value is sent.
		params.SetValues("levelid", getIntent().getStringExtra("levelid"));
		Server_API api = Server_API.OMS_API_AGENCY_GETABLEVEID;
		new Util(this);
		Util.Send(this, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {

				LogUtils.d("级别包含的客户", resData.getData().toString());
				// The list is cleared before the parsed entries are added, so repeated responses
				// replace the items rather than piling up.
				data.clear();
				ArrayList<AgencyRdeilEntity> test = new JsonAnalyzing().mAgencyGetllByLeveId((JSONArray) resData.getData());
				data.addAll(test);
				// An empty result hides the grid and shows the notice view instead; any entry
				// reverses this.
				if (data.size() <= 0) {
					gridView_stab_gd.setVisibility(GridView.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					gridView_stab_gd.setVisibility(GridView.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();

			}
		});
	}
}
