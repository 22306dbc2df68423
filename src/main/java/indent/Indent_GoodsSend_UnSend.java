/*
 * Shows a read-only list of goods passed in by the caller: onCreate inflates the shared list
 * layout, then init reads the "mGoodsLists" serializable extra and binds it to a
 * GoodSendDetailAdapter.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.GoodSendDetailAdapter;
import com.syteza.lahm.merchant.model.mGoodsList;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

public class Indent_GoodsSend_UnSend extends Activity {
	private TitleView mTitleView;
	private ListView listView;
	private ArrayList<mGoodsList> goodsLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		init();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setLeftToBack(this);
		goodsLists = (ArrayList<mGoodsList>) getIntent().getSerializableExtra(
				"mGoodsLists");

		listView = (ListView) findViewById(R.id._ListView);
		// The ListView switches to this empty view whenever the adapter reports no rows, such as
		// when the goods list is empty.
		listView.setEmptyView(findViewById(R.id._emptyView));
		listView.setAdapter(new GoodSendDetailAdapter(this, goodsLists));
	}
}
