/*
 * Shows the goods list that Indent_Submit passes under the extra key GoodsList, through a
 * GoodsListAdapter, below a title with a back action.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.GoodsListAdapter;
import com.syteza.lahm.merchant.model.mGoodsList;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

public class Indent_Submit_GoodsList extends Activity
{
	private TitleView mTitleView;
	private ListView listView;
	
	
	private GoodsListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_listview_);
		mTitleView =  (TitleView)findViewById(R.id.tiv_indent_unsend);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("商品清单");
		listView = (ListView)findViewById(R.id._ListView);
		
		@SuppressWarnings("unchecked")
		ArrayList<mGoodsList> list = (ArrayList<mGoodsList>) getIntent().getSerializableExtra("GoodsList");
		adapter = new GoodsListAdapter(this,list);
		listView.setAdapter(adapter);
	}
}
