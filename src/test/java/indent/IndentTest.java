/*
 * Drives the purchase-order screens under Robolectric and checks both the views they show and the
 * backend rows their requests change. Each test signs in first, either as the default user or as
 * an agency through loginAgency. A test then starts a screen, clicks it, and uses next to consume
 * the intent that click queued and start the screen it names. The order of steps is fixed: every
 * click that starts a screen must be followed by next before the next start is read, or the queue
 * goes out of step. For list positions, rows strips any header and footer wrapping so that adapter
 * positions match the data.
 */
package indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.model.mClientLocalData;
import com.syteza.lahm.merchant.view.TitleView;

import home.MainHomeActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import quarirel.PullToRefreshListView;
import standin.AppTest;
import trade.SelectAdress;

/** Purchase orders: list and detail, payments, deliveries and placing an order. */
public class IndentTest extends AppTest {

	/** Signs in as 李四, who orders from tenant 1001 as its agency (seller type "1"). */
	private void loginAgency() throws Exception {
		login("13800000002", "654321", 0);
		// The seller type is written after login, so it is the value in the prefs. Base.LocalUser
		// is only built after both steps, so the agency setup happens before that object is
		// constructed.
		SharedPrefsUtil.putValue(app, KeyCode.SellerType, "1");
		Base.LocalUser = new mClientLocalData(app);
	}

	/** Opens the screen that the last click started. */
	private <T extends Activity> T next(Class<T> c) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// screen can be taken only once; if the click started nothing, the result is null and the
		// next line throws.
		Intent i = shadowOf(app).getNextStartedActivity();
		// Comparing class names makes a wrong destination fail here, before any screen is built
		// from the intent.
		assertEquals(c.getName(), i.getComponent().getClassName());
		// The captured intent is passed on unchanged, so its action and extras reach the new
		// screen.
		return start(c, i);
	}

	/** The screen's own adapter under the list's header and footer. */
	private static ListAdapter rows(ListView lv) {
		// When a ListView has header or footer views, Android wraps its adapter in
		// HeaderViewListAdapter, whose counts and positions include those extra rows. For example,
		// row 0 of the unwrapped order list is 7001, yet the item click below needs list position
		// 1 to open it.
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Clicks a view that the user can see. */
	protected static void click(Activity a, int id) {
		// findViewById returns null for an id missing from the layout, and the next line then
		// throws.
		View v = a.findViewById(id);
		// isShown is true only when the view and every ancestor are visible, so a click on a
		// hidden button fails here instead of passing silently.
		assertTrue(v.isShown());
		// performClick returns true only when a click listener is attached, so a view with no
		// handler also fails.
		assertTrue(v.performClick());
	}

	private List<JSONObject> logs(String indentId) throws Exception {
		// optString yields an empty string for rows without IndentId, so those rows never match a
		// real id. Callers read element 0 as the entry just written: order 7001 already has one
		// log before it is closed, and after closing, element 0 holds the close entry.
		return backend.rows("indentLogs").stream().filter(l -> l.optString("IndentId").equals(indentId))
				.collect(Collectors.toList());
	}

	/**
	 * Three seeded orders are listed in three states; the first one is opened, its sub-pages are
	 * visited, and then it is closed.
	 */
	@Test
	public void listByStateDetailPartsAndClosing() throws Exception {
		login();
		IndentMainActivity main = start(IndentMainActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.common_listView2)).getRefreshableView();
		ListAdapter ad = rows(lv);
		assertEquals(3, ad.getCount());
		// The expected state texts follow row order, from row 0 to row 2.
		String[] states = {"财务未审核", "部分发货", "订单完成"};
		for (int i = 0; i < 3; i++) {
			assertEquals(states[i], text(ad.getView(i, null, lv), R.id.Indent_state));
		}
		assertEquals("7001", text(ad.getView(0, null, lv), R.id.Indent_Num));
		// Position 1 counts the list's header first, so this opens unwrapped row 0, order 7001.
		lv.performItemClick(null, 1, 0);

		IndentDetail detail = next(IndentDetail.class);
		assertEquals("7001", text(detail, R.id.IndentDetail_ID));
		assertEquals("财务未审核", text(detail, R.id.IndentDetail_State));
		assertEquals("李四", text(detail, R.id.IndentDetail_IndentPerson));
		assertEquals("￥802.0", text(detail, R.id.IndentDetail_FeeFinal));
		assertEquals("广东省 深圳市 福田区 福华三路20号", text(detail, R.id.IndentDetail_ConsigneeAddress));

		// The detail screen stays live while each sub-screen starts, so its rows are clicked one
		// after another without going back. Each click is followed by next.
		click(detail, R.id.IndentDetail_Layout_GoodsList);
		IndentDetail_GoodsList goods = next(IndentDetail_GoodsList.class);
		ListView gl = (ListView) goods.findViewById(R.id._ListView);
		assertEquals("14件", text(goods, R.id.GoodsSend_logistics_ExpressNumber));
		assertEquals("花生油5L", text(rows(gl).getView(1, null, gl), R.id.GoodsList_Name));
		click(detail, R.id.IndentDetail_Layout_Invoice);
		Invoice invoice = next(Invoice.class);
		assertEquals("普通发票", text(invoice, R.id.Indent_InvoiceType));
		assertEquals("李四便利店", text(invoice, R.id.Indent_InvoiceTitle));
		click(detail, R.id.IndentDetail_Layout_ReMark);
		assertEquals("请尽快发货", text(next(ReMark.class), R.id.Remark_Remark));
		click(detail, R.id.IndentDetail_Layout_OperateLog);
		OperateLog log = next(OperateLog.class);
		ListView ll = (ListView) log.findViewById(R.id._ListView);
		// Before closing, the order has one log entry: its submission.
		assertEquals(1, rows(ll).getCount());
		assertEquals("提交订货单", text(rows(ll).getView(0, null, ll), R.id.tv_item_logistics_content));

		click(detail, R.id.IndentDetail_Button_close);
		// Closing asks for confirmation first; the confirm view is found on the most recent
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_dialog_confirm).performClick();
		// settle runs before the toast and backend rows are read, because the screen finishes and
		// the row changes only after the close request completes.
		settle();
		assertEquals("关闭成功", lastToast());
		assertTrue(detail.isFinishing());
		// State "4" is what the backend holds for a closed order.
		assertEquals("4", backend.find("indents", "IndentId", "7001").getString("IndentState"));
		assertEquals("关闭订货单", logs("7001").get(0).getString("Content"));

		// A fresh instance is needed because the old one finished. The order id travels as the
		// intent's action string, as in every other start of this screen.
		IndentDetail again = start(IndentDetail.class, new Intent("7001"));
		assertEquals("订货单已关闭", text(again, R.id.IndentDetail_State));
		// A closed order has no bottom action bar at all.
		assertEquals(View.GONE, again.findViewById(R.id.IndentDetail_Layout_Bottom).getVisibility());
	}

	/**
	 * An extra order for another seller shows that the owner's list covers the whole tenant, while
	 * a FindSellerId extra limits the list to that seller's orders.
	 */
	@Test
	public void ownersHomeListsTheTenantsIndentsAnAgencysLinkItsOwn() throws Exception {
		// Serializing 7001 to text and parsing it again gives an independent copy, so changing
		// IndentId and SellerId leaves the seeded row untouched.
		backend.rows("indents").add(new JSONObject(backend.find("indents", "IndentId", "7001").toString())
				.put("IndentId", "7009").put("SellerId", "2000"));
		login();
		click(start(MainHomeActivity.class, new Intent()), R.id.rec_homeList);
		String shown = shown(open(IndentMainActivity.class));
		assertTrue(shown, shown.contains("7001") && shown.contains("7009"));
		// Order 7001 belongs to seller 2002 and the copy 7009 to seller 2000, so filtering on 2002
		// keeps only 7001.
		shown = shown(start(IndentMainActivity.class, new Intent().putExtra(KeyCode.FindSellerId, "2002")));
		assertTrue(shown, shown.contains("7001") && !shown.contains("7009"));
	}

	/**
	 * A payment is validated, given a bank and a gallery picture, and stored; it then shows in the
	 * payment records with the remaining balance reduced.
	 */
	@Test
	public void paymentWithProofPictureShowsInRecords() throws Exception {
		loginAgency();
		IndentDetail detail = start(IndentDetail.class, new Intent("7001"));
		click(detail, R.id.IndentDetail_Button_pay);
		AddPaylist_Detail add = next(AddPaylist_Detail.class);
		// Nothing is paid yet, so the amount due equals the order's full 802.0.
		assertEquals("￥802.0", text(add, R.id.AddPayRecord_Indent_FeeWait));
		// The submit control is the title bar's right-hand text view, reached through TitleView's
		// mRightButtonTV field.
		TextView submit = ((TitleView) add.findViewById(R.id.tiv_indent_detail)).mRightButtonTV;
		// The checks run in a fixed order: the amount is checked before the payment method.
		submit.performClick();
		assertEquals("请输入付款金额", lastToast());
		((EditText) add.findViewById(R.id.AddPayRecord_Indent_FeePay)).setText("300");
		submit.performClick();
		assertEquals("选择付款方式", lastToast());

		click(add, R.id.AddPayRecord_Indent_PaymentMethod);
		// Robolectric does not pass results between activities built separately. So the picker is
		// started by hand from the captured request, and its result code and data are then given
		// back through receiveResult.
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		Add_PaymentMethod banks = start(Add_PaymentMethod.class, pick.intent);
		ExpandableListView bl = (ExpandableListView) banks.findViewById(R.id.BankListView);
		assertEquals(2, bl.getExpandableListAdapter().getChildrenCount(0));
		// In an expanded ExpandableListView, flat positions count the group row first. Position 2
		// is therefore group 0's second child, the bank stored below as 5102.
		bl.performItemClick(null, 2, 0);
		assertTrue(banks.isFinishing());
		shadowOf(add).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("银行转账", text(add, R.id.AddPayRecord_Indent_PaymentMethod_TextView));

		// A cancelled camera adds no picture; the proof picture comes from the gallery.
		click(add, R.id.AddPayRecord_Indent_ProofPic);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.icon_TakePhoto).performClick();
		IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		// A cancelled camera returns RESULT_CANCELED with no data, and the second picture slot
		// must stay hidden.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, add.findViewById(R.id.AddPayRecord_Indent_ProofPic2).getVisibility());
		click(add, R.id.AddPayRecord_Indent_ProofPic);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.icon_SelectAlbum).performClick();
		IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The content resolver shadow serves bytes only for URIs registered with it, so the
		// gallery result URI is backed by a 64×48 PNG built in memory.
		Uri picture = Uri.parse("content://media/external/images/media/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
		// Only after the gallery result does the second picture slot become visible.
		assertEquals(View.VISIBLE, add.findViewById(R.id.AddPayRecord_Indent_ProofPic2).getVisibility());

		((EditText) add.findViewById(R.id.AddPayRecord_Indent_Remark)).setText("首付款");
		submit.performClick();
		// settle lets the add request complete before the toast and the new rows are read.
		settle();
		assertEquals("添加成功", lastToast());
		JSONObject pay = backend.find("indentPays", "IndentId", "7001");
		// The typed "300" is stored with two decimals.
		assertEquals("300.00", pay.getString("FeePay"));
		assertEquals("5102", pay.getString("BankId"));
		// The MIME decoder accepts line breaks inside the Base64 text.
		byte[] jpeg = java.util.Base64.getMimeDecoder().decode(backend.find("proofPics", "PayId",
				pay.getString("PayId")).getString("Content"));
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the picture supplied as PNG reaches the
		// backend re-encoded as JPEG.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);

		// A new detail instance is used so the paid amount is loaded from the backend.
		IndentDetail after = start(IndentDetail.class, new Intent("7001"));
		click(after, R.id.IndentDetail_Layout_PayList);
		Indent_Paylist list = next(Indent_Paylist.class);
		// The amount due drops from 802.0 to 502.0 after the 300 payment: 802.0 − 300 = 502.0.
		assertEquals("￥502.0", text(list, R.id.PayList_FeeWait));
		ListView pl = (ListView) list.findViewById(R.id.PayList_ListView);
		assertEquals(1, pl.getAdapter().getCount());
		View row = pl.getAdapter().getView(0, null, pl);
		assertEquals("￥300.00", text(row, R.id.EarnDe_earn));
		// A new payment waits for review.
		assertEquals("待审核", text(row, R.id.EarnDe_State));
		pl.performItemClick(row, 0, 0);
		Indent_Paylist_Detail one = next(Indent_Paylist_Detail.class);
		assertEquals("￥300.00", text(one, R.id.PayRecord_detail_FeePay));
		assertEquals("线下支付", text(one, R.id.PayRecord_detail_PaymentMethod));
		assertEquals("首付款", text(one, R.id.PayRecord_detail_RemarkBuyer));
		// With one picture attached, only the first proof slot is shown.
		assertEquals(View.VISIBLE, one.findViewById(R.id.PayRecord_detail_ProofPic).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.PayRecord_detail_ProofPic2).getVisibility());
	}

	/**
	 * Order 7002 has two deliveries and some goods still unsent. The test signs the pending
	 * delivery, checks its logistics trace, and checks that the order state holds.
	 */
	@Test
	public void deliveriesApartSignAndLogistics() throws Exception {
		loginAgency();
		IndentDetail detail = start(IndentDetail.class, new Intent("7002"));
		click(detail, R.id.IndentDetail_Layout_GoodsSend);
		Indent_GoodsSend sends = next(Indent_GoodsSend.class);
		// Eight items of the order have not yet been sent.
		assertEquals("8件", text(sends, R.id.Indent_GoodsSend_WaitSend));
		ListView sl = (ListView) sends.findViewById(R.id.Indent_GoodsSend_ListView);
		assertEquals(2, sl.getAdapter().getCount());
		assertEquals("待签收", text(sl.getAdapter().getView(0, null, sl), R.id.EarnDe_State));
		assertEquals("已签收", text(sl.getAdapter().getView(1, null, sl), R.id.EarnDe_State));

		// The handler is called as a method with null for its view argument, not through a click.
		sends.EntryUnSendGoodsClick(null);
		Indent_GoodsSend_UnSend unsent = next(Indent_GoodsSend_UnSend.class);
		ListView ul = (ListView) unsent.findViewById(R.id._ListView);
		assertEquals(1, ul.getAdapter().getCount());
		assertEquals("有机大米5kg", text(ul.getAdapter().getView(0, null, ul), R.id.GoodsList_Name));

		// This list has no header offset, so position 0 is the pending delivery 7102.
		sl.performItemClick(null, 0, 0);
		Indent_GoodsSend_detail send = next(Indent_GoodsSend_detail.class);
		assertEquals("SF1234567890", text(send, R.id.GoodsSend_Detail_ExpressNumber));
		click(send, R.id.GoodsSend_Detail_Logistics);
		LogisticsRecord trace = next(LogisticsRecord.class);
		ListView tl = (ListView) trace.findViewById(R.id._ListView);
		// The trace has three entries, and the first row is the text checked below.
		assertEquals(3, rows(tl).getCount());
		assertEquals("快件已到达深圳福田集散中心", text(rows(tl).getView(0, null, tl), R.id.tv_item_logistics_content));

		assertEquals(View.VISIBLE, send.findViewById(R.id.GoodsSend_Detail_ButtonLayout).getVisibility());
		click(send, R.id.GoodsSend_Detail_Button);
		settle();
		assertEquals("确认签收", lastToast());
		// Once the delivery is signed, the sign button's whole layout is hidden.
		assertEquals(View.GONE, send.findViewById(R.id.GoodsSend_Detail_ButtonLayout).getVisibility());
		assertEquals("1", backend.find("indentSends", "SendId", "7102").getString("IsSign"));
		// Eight bags of rice are still to come, so the order stays partly sent.
		assertEquals("5", backend.find("indents", "IndentId", "7002").getString("IndentState"));
		// The log text includes the delivery id that was signed.
		assertEquals("签收发货单7102", logs("7002").get(0).getString("Content"));
	}

	/**
	 * Builds a two-line basket the way the goods screen stores it, checks the totals, chooses an
	 * address and an invoice, submits, and checks the new order row and the order list.
	 */
	@Test
	public void orderFromBasketWithPricesAddressAndInvoice() throws Exception {
		loginAgency();
		// GoodsPrice and PriceStock differ, so the totals below show which price the order uses.
		backend.rows("goods").add(new JSONObject().put("GoodsId", "8801").put("GoodsName", "有机大米5kg")
				.put("GoodsPrice", "59.00").put("PriceStock", "45.00").put("TenantId", "1001").put("GoodsStock", "20"));
		backend.rows("goods").add(new JSONObject().put("GoodsId", "8802").put("GoodsName", "花生油5L")
				.put("GoodsPrice", "98.00").put("PriceStock", "88.00"));
		backend.rows("sellerAddresses").add(new JSONObject().put("AddressId", "8901").put("SellerId", "2002")
				.put("Consignee", "李四").put("Phone", "13800000002").put("ProvinceCode", "44")
				.put("ProvinceName", "广东省").put("CityCode", "4403").put("CityName", "深圳市")
				.put("CountyCode", "440304").put("CountyName", "福田区").put("ZipCode", "518048")
				.put("Address", "福华三路20号"));
		// The basket as the goods screen's "加入订货单" leaves it.
		DBhelper db = new DBhelper(app);
		// Each entry holds the goods id, name, unit price and quantity.
		for (String[] g : new String[][] {{"8801", "有机大米5kg", "59.00", "3"}, {"8802", "花生油5L", "98.00", "2"}}) {
			ContentValues v = new ContentValues();
			v.put(DBhelper.KEY_PID, g[0]);
			v.put(DBhelper.KEY_ProName, g[1]);
			v.put(DBhelper.KEY_Price, "￥ " + g[2]);
			v.put(DBhelper.KEY_Total, g[3]);
			// Each row carries the store, tenant and user ids from Base.LocalUser, which
			// loginAgency rebuilt for the agency.
			v.put(DBhelper.KEY_StoreId, Base.LocalUser.getStoreId());
			v.put(DBhelper.KEY_TenantId, Base.LocalUser.getTenantid());
			v.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
			db.insertDB(DBhelper.KEY_TABNAME3, v);
		}

		IndentMain basket = start(IndentMain.class, new Intent());
		assertEquals(2, list(basket, R.id.stock_listview).getAdapter().getCount());
		clickRow(basket, R.id.stock_listview, 0); // a line opens its pop-up
		assertEquals("有机大米5kg", text(popup(), R.id.WarePopName));
		shadowOf(app).getLatestPopupWindow().dismiss();
		click(basket, R.id.submit_bt);
		// Submit is opened for a result, so the captured request intent is started by hand.
		Indent_Submit submit = start(Indent_Submit.class, shadowOf(basket).getNextStartedActivityForResult().intent);
		// 311.0 is 3×45 + 2×88 = 135 + 176, from the PriceStock values. 62.0 is what remains of
		// the listed prices, 3×59 + 2×98 = 373, less 311.
		assertEquals("￥311.0", text(submit, R.id.indent_submit_FeeFinal));
		assertEquals("￥62.0", text(submit, R.id.indent_submit_FeeDiscount));
		click(submit, R.id.indent_submit_Submit);
		// With nothing chosen yet, submitting reports the missing invoice type.
		assertEquals("请选择发票类型", lastToast());

		click(submit, R.id.Indent_Submit_SelectLayout);
		IntentForResult where = shadowOf(submit).getNextStartedActivityForResult();
		SelectAdress addresses = start(SelectAdress.class, where.intent);
		ListView al = (ListView) addresses.findViewById(R.id.amend_listview);
		al.performItemClick(null, 0, 0);
		// The address choice reaches the submit screen only through this handed-back result, as
		// with the other pickers.
		shadowOf(submit).receiveResult(where.intent, shadowOf(addresses).getResultCode(),
				shadowOf(addresses).getResultIntent());
		assertEquals("李四", text(submit, R.id.indent_submit_name));

		click(submit, R.id.Indent_Submit_InvoiceLayout);
		IntentForResult ask = shadowOf(submit).getNextStartedActivityForResult();
		Indent_Submit_Invoice invoice = start(Indent_Submit_Invoice.class, ask.intent);
		((RadioButton) invoice.findViewById(R.id.Indent_Submit_invoice_NormalInvoice)).setChecked(true);
		((EditText) invoice.findViewById(R.id.Indent_Submit_invoice_InvoiceTitle)).setText("李四便利店");
		((EditText) invoice.findViewById(R.id.Indent_Submit_invoice_Content)).setText("食品");
		click(invoice, R.id.Indent_Submit_invoice_SaveButton);
		shadowOf(submit).receiveResult(ask.intent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
		assertEquals("普通发票", text(submit, R.id.Indent_Submit_InvoiceType));

		click(submit, R.id.indent_submit_GoodsList);
		Indent_Submit_GoodsList lines = next(Indent_Submit_GoodsList.class);
		ListView ll = (ListView) lines.findViewById(R.id._ListView);
		// The goods name is read from the view with id EarnDe_num; row 1 is the second basket
		// line.
		assertEquals("花生油5L", text(ll.getAdapter().getView(1, null, ll), R.id.EarnDe_num));

		click(submit, R.id.indent_submit_Submit);
		settle();
		assertEquals("订货单提交完成", lastToast());
		// After a successful submit, the local basket table is empty.
		assertEquals(0, db.serachDB(DBhelper.KEY_TABNAME3).size());
		// The new order is row 0, ahead of the seeded orders.
		JSONObject made = backend.rows("indents").get(0);
		assertEquals("2002", made.getString("SellerId"));
		assertEquals("311.00", made.getString("FeeFinal"));
		// The normal-invoice choice is stored as type "1".
		assertEquals("1", made.getString("InvoiceType"));
		assertEquals("李四便利店", made.getString("InvoiceTitle"));
		assertEquals("福华三路20号", made.getString("ConsigneeAddress"));
		assertEquals(2, made.getJSONArray("GoodsList").length());

		IndentMainActivity main = start(IndentMainActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.common_listView2)).getRefreshableView();
		View first = rows(lv).getView(0, null, lv);
		// The order list puts the new order first, showing the backend's generated id and the
		// initial state.
		assertEquals(made.getString("IndentId"), text(first, R.id.Indent_Num));
		assertEquals("财务未审核", text(first, R.id.Indent_state));
	}
}
