/*
 * Lists the goods of an order passed in by the detail screen, under a header row showing the order
 * id and the total goods count. The header reuses the logistics-record layout with its two titles
 * relabelled, and the order's goods list is handed to the adapter.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.GoodSendDetailAdapter;
import com.syteza.lahm.merchant.model.mIndent;
import com.syteza.lahm.merchant.view.TitleView;

/**
 * 功能:商品列表
 */
public class IndentDetail_GoodsList extends Activity {

	private ListView listView;
	private TextView headTitle,headTitle2,indentId,amount;
	private TitleView mTitleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		initView();
		// initView must run first, since initdata writes into the header's text views.
		initdata();
	}

	private void initView() {
		mTitleView = (TitleView)findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle(R.string.commodity_list);
		mTitleView.setLeftToBack(this);
		listView = (ListView)findViewById(R.id._ListView);
		View head = getLayoutInflater().inflate(R.layout.indent_goodssend_logistics_record,null);
		headTitle = (TextView)head.findViewById(R.id._Head_Title);
		headTitle2 = (TextView)head.findViewById(R.id._Head_Title2);
		indentId = (TextView)head.findViewById(R.id.GoodsSend_logistics_ExpressName);
		amount = (TextView)head.findViewById(R.id.GoodsSend_logistics_ExpressNumber);
		headTitle.setText("订货单号");headTitle2.setText("商品总数");
		// The header is added before setAdapter, the order that older ListView versions require.
		listView.addHeaderView(head);
	}

	private void initdata() {
		// Expects the serialized order under "mIndent"; without that extra, the next line fails on
		// null.
		mIndent indent = (mIndent)getIntent().getSerializableExtra("mIndent");
		indentId.setText(indent.getIndentId());
		amount.setText(indent.getGoodsAmount()+"件");
		listView.setAdapter(new GoodSendDetailAdapter(this, indent.getmGoodsLists()));
	}
}
