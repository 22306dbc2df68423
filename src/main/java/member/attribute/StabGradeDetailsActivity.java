/*
 * Shows the members of one level in a grid, followed by a trailing add cell. The level id and name
 * arrive as intent extras: the name becomes the title, and the id drives both the member request
 * and the add screen. Tapping a member opens HomeClientDetailsActivity. Tapping the trailing cell
 * opens SideBarSelectActivity under request code 405, and an OK result there reloads the grid and
 * sets this screen's result to OK for its caller.
 */
package member.attribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.StabGradeDetailsAdapter;
import com.syteza.lahm.merchant.entity.StabGradeDetailsEntity;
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

public class StabGradeDetailsActivity extends Activity implements OnItemClickListener{
	
	private TitleView mTitleView;
	private GridView gridView_stab;
	private StabGradeDetailsAdapter adapter;
	private String levelid;
	
	private List<StabGradeDetailsEntity> data=new ArrayList<StabGradeDetailsEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stab_grade_details);
		initView();
		reqData();
	}
	private void initView(){
		mTitleView=(TitleView) findViewById(R.id.tiv_stab_gd);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle(getIntent().getStringExtra("LevelName"));
		// Must be read before reqData runs, since it is sent as the levelid parameter.
		levelid= getIntent().getStringExtra("levelid");
		gridView_stab = (GridView) findViewById(R.id.gridView_stab_gd);
		adapter = new StabGradeDetailsAdapter(this,data,R.drawable._touxiang);
		gridView_stab.setAdapter(adapter);
		gridView_stab.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last cell is the blank entity appended after each load. With an empty reply,
		// position 0 is that cell and opens the selection screen.
		if(position==data.size()-1){
			Intent intent=new Intent(this, SideBarSelectActivity.class);
			intent.putExtra("levelid", levelid);
			startActivityForResult(intent, 405);
		}else{
			Intent intent=new Intent();
			intent.setClass(this, HomeClientDetailsActivity.class);
			intent.putExtra("memberid", data.get(position).getMemberId());
			intent.putExtra("Nickname", data.get(position).getNickname());
			startActivity(intent);
		}
	}
	private void reqData(){
		mMutableDictionary params=new mMutableDictionary();
		params.SetValues("isequal", "1");
		params.SetValues("levelid", levelid);
		// Page 0 with a count of 9999 asks for the level's members in a single page.
		params.SetValues("pageindex", "0");
		params.SetValues("count", "9999");
		Server_API api=Server_API.OMS_API_MEMBER_GMBLBLID;
		Util util=new Util(this);
		util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				LogUtils.d("等级会员", resData.getData().toString());
				ArrayList<StabGradeDetailsEntity> datas = new JsonAnalyzing().memberGmlBylId((JSONArray)resData.getData());
				data.addAll(datas);
				// Adds the blank entity that onItemClick treats as the add action. data is not
				// cleared here, so callers must clear it first to avoid duplicating members.
				data.add(new StabGradeDetailsEntity());
				adapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent datas) {
		super.onActivityResult(requestCode, resultCode, datas);
		if(requestCode ==405 && resultCode==RESULT_OK){
			// Cleared before the reload because reqData only appends.
			data.clear();
			reqData();
			// Lets StabGradeActivity, which opened this screen with request code 406, reload its
			// level list.
			this.setResult(RESULT_OK);
		}
	}
	
}
