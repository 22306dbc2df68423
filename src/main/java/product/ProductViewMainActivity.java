/*
 * Shows one product passed in as a StoreQrcode under the extra "qrcode" and lets the user choose a
 * quantity bounded by the minimum order and the stock. The quantity can go into the local cart
 * table or straight into a one-item order. Stock, price, freight and quantity are read back from
 * their TextViews, so the displayed text is what every check and write uses. The product ID rides
 * in the name view's tag. The cart branch updates or inserts a row keyed by store, tenant, product
 * ID and user, then broadcasts two refresh actions. The buy branch packs the item into the
 * "Group"/"Child" bundle and opens TradeSubmitActivity.
 */
package product;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.StoreQrcode;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mSubmit;
import com.syteza.lahm.merchant.view.TitleView;

import java.util.ArrayList;

import trade.TradeSubmitActivity;

/**
 * @ClassName: ProductViewMainActivity
 * @Description: 二维码商品购买页面
 */
public class ProductViewMainActivity extends Activity implements View.OnClickListener {

    private Context context;
    private Intent intent;
    /**
     * Minimum order quantity. initdata overwrites it from the product and lifts anything below 1
     * to 1, so the minus-button and purchase checks can rely on it being at least 1.
     */
    private int BuyMin = 1;// 默认最小选择值
    private BitmapManager bitmapManager;
    private ImageView icon;
    private TextView name;
    private TextView price;
    private TextView friegt;
    private TextView stock;
    private TextView num;
    private TextView sWarePopNum_Start;
    private Button buys;
    private Button shopCart;

    private Button btn_add, btn_min;
    /**
     * Current quantity, mirrored into the num view after each change; it starts at 1 and becomes
     * BuyMin once product data loads.
     */
    private int selectNumber;
    private String imageUrl;
    /**
     * Receive method code. Only "0" is assigned in this class; "0" enables the stock cap on the
     * plus button, and "1" would zero the freight on purchase.
     */
    private String receiveWay;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_view_main);
        init();
        initdata();
    }

    private void init() {
        mTitleView = (TitleView) findViewById(R.id.tiv_wares_dirl);
        mTitleView.setLeftToBack(this);
        context = this;
        intent = getIntent();
        bitmapManager = new BitmapManager();
        // These defaults stand when no "qrcode" extra arrives: quantity 1, receive method "0" and
        // an empty image URL.
        selectNumber = 1;
        receiveWay = "0";
        imageUrl = "";
        icon = (ImageView) findViewById(R.id.ProductIcon);
        name = (TextView) findViewById(R.id.ProductName);
        price = (TextView) findViewById(R.id.ProductPrice);
        friegt = (TextView) findViewById(R.id.Productfriegt);
        stock = (TextView) findViewById(R.id.ProductHouse_);
        num = (TextView) findViewById(R.id.ProductNum_);
        sWarePopNum_Start = (TextView) findViewById(R.id.sWarePopNum_Start);
        btn_add = (Button) findViewById(R.id.ProductBtnA);
        btn_min = (Button) findViewById(R.id.ProductBtnB);
        buys = (Button) findViewById(R.id.ProductBuys);
        shopCart = (Button) findViewById(R.id.ProductShopCart);

        btn_add.setOnClickListener(this);
        btn_min.setOnClickListener(this);
        buys.setOnClickListener(this);
        shopCart.setOnClickListener(this);
    }

    private void initdata() {
        StoreQrcode qrcode = (StoreQrcode) intent.getSerializableExtra("qrcode");

        if (qrcode != null && !qrcode.equals("")) {
            name.setText(qrcode.getGoodsName());
            // The goods ID is kept as the view's tag and later becomes the PID for both the cart
            // row and the order item.
            name.setTag(qrcode.getGoodsId());
            price.setText(qrcode.getGoodsPrice());
            friegt.setText(qrcode.getFreight());
            stock.setText(qrcode.getGoodsStock());
            imageUrl = qrcode.getGoodsPicture();
            bitmapManager.loadBitmap(imageUrl, icon);
            // parseInt throws on non-numeric text. A BuyMin of "0" becomes 1 and the minimum-order
            // label is hidden, while "5" shows "( 起订量5 )" and starts the quantity at 5.
            BuyMin = Integer.parseInt(qrcode.getBuyMin());
            if (BuyMin < 1) {
                BuyMin = 1;
            }
            sWarePopNum_Start.setText("( 起订量" + BuyMin + " )");
            if (BuyMin == 1) {
                sWarePopNum_Start.setVisibility(View.GONE);
            } else {
                sWarePopNum_Start.setVisibility(View.VISIBLE);
            }
            selectNumber = BuyMin;
            num.setText(selectNumber + "");
        }
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.ProductBtnB:
                // Minus button. With BuyMin 5 and quantity 5 the quantity stays 5 with a
                // minimum-order toast. With BuyMin 1 and quantity 1 it stays 1 with a different
                // toast. With BuyMin 1 and quantity 3 it drops to 2.
                if (selectNumber <= BuyMin && BuyMin > 1) {
                    selectNumber = BuyMin;
                    ShowUtil.toast(context, "低于起订量", 1000);
                } else if (selectNumber <= 1) {
                    selectNumber = 1;
                    ShowUtil.toast(context, "低于最小选择值", 1000);
                } else {
                    selectNumber--;
                }
                num.setText(String.valueOf(selectNumber));
                break;
            case R.id.ProductBtnA:
                // Plus button, capped by the stock text while receiveWay is "0". With stock 10 and
                // quantity 10 it stays 10 with a toast. With stock 3, BuyMin 5 and quantity 5 it
                // is set to 3, then lifted back to 5. Non-numeric stock text makes Integer.valueOf
                // throw.
                if (receiveWay.equals("0")
                        && selectNumber >= Integer.valueOf(stock.getText()
                        .toString())) {
                    selectNumber = Integer
                            .valueOf(stock.getText().toString());
                    if (selectNumber < BuyMin) {
                        selectNumber = BuyMin;
                    }
                    ShowUtil.toast(context, "高于最大选择值", 1000);
                } else {
                    selectNumber++;
                }
                num.setText(selectNumber + "");
                break;
            case R.id.ProductShopCart:
                // Three guards run before the cart is touched: stock of 0 or less, quantity below
                // BuyMin, and quantity above stock. Each one toasts and breaks without writing to
                // the database.
                if (Integer.valueOf(stock.getText().toString()) <= 0) {// 库存判断
                    ShowUtil.toast(context, "库存不足无法下单!", 1000);
                    break;
                } else {
                    if (selectNumber < BuyMin) {
                        selectNumber = BuyMin;
                        ShowUtil.toast(context, "该商品起订量为" + BuyMin
                                + ",库存不足无法加入购物车!", 1000);
                        break;
                    } else {
                        if (selectNumber > Integer.valueOf(stock.getText()
                                .toString())) {
                            ShowUtil.toast(context, "该商品起订量为" + BuyMin
                                    + ",库存不足无法加入购物车!", 1000);
                            break;
                        }
                    }
                }
                // Identifies one cart row per store, tenant, product and user; selectionArgs must
                // follow the placeholder order StoreId, TenantId, PID, Uid.
                String selection = " StoreId  =  ? and TenantId = ? and PID  =  ?   and Uid  =  ? ";
                String[] selectionArgs = {Base.LocalUser.getStoreId(),
                        Base.LocalUser.getTenantid(), name.getTag().toString(),
                        Base.LocalUser.getUId()};
                DBhelper sh = new DBhelper(context);
                ArrayList<mDataBase> bases = sh.serachDB(DBhelper.KEY_TABNAME2,
                        selection, selectionArgs);
                ContentValues values = new ContentValues();
                // For an existing row, only the receive method, quantity, price, store and tenant
                // are rewritten, with store and tenant taken from preferences and defaulting to
                // "-1". Freight, image and name keep their stored values.
                if (bases.size() != 0) {
                    values.put(DBhelper.KEY_ReceiveMethod, receiveWay);// 修改是否自提标记
                    // The stored quantity is replaced, not added to: a row holding 2 becomes 3
                    // when the user has chosen 3.
                    values.put(DBhelper.KEY_Total, num.getText().toString());
                    values.put(DBhelper.KEY_Price, price.getText().toString());
                    values.put(DBhelper.KEY_StoreId,
                            SharedPrefsUtil.getValue(context,
                                    KeyCode.StoreId, "-1"));
                    values.put(DBhelper.KEY_TenantId,
                            SharedPrefsUtil.getValue(context,
                                    KeyCode.TenantId, "-1"));
                    sh.updateDB(DBhelper.KEY_TABNAME2, values, selection,
                            selectionArgs);
                } else {
                    values.put(DBhelper.KEY_Freight, friegt.getText()
                            .toString());
                    values.put(DBhelper.KEY_Price, price.getText().toString());
                    values.put(DBhelper.KEY_ProImage, imageUrl);
                    values.put(DBhelper.KEY_ProName, name.getText().toString());
                    values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
                    values.put(DBhelper.KEY_StoreId,
                            SharedPrefsUtil.getValue(context,
                                    KeyCode.StoreId, "-1"));
                    values.put(DBhelper.KEY_TenantId,
                            SharedPrefsUtil.getValue(context,
                                    KeyCode.TenantId, "-1"));
                    values.put(DBhelper.KEY_Total, num.getText().toString());
                    values.put(DBhelper.KEY_PID, name.getTag().toString());
                    values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
                    sh.insertDB(DBhelper.KEY_TABNAME2, values);
                }
                // The same Intent is sent twice with its action switched, so listeners for either
                // action refresh; it carries no extras in this branch.
                it.setAction("ShoppingCart");
                context.sendBroadcast(it);// 通知刷新购物车
                it.setAction("MessageCart");
                context.sendBroadcast(it);// 通知刷新购物车
                ShowUtil.toast(context, "更新购物车完成", 2000);
                break;
            case R.id.ProductBuys:
                // The buy path repeats the cart's three guards, each breaking before any order
                // data is built.
                if (Integer.valueOf(stock.getText().toString()) <= 0) {// 库存判断
                    ShowUtil.toast(context, "库存不足无法下单!", 1000);
                    break;
                } else {
                    if (selectNumber < BuyMin) {
                        selectNumber = BuyMin;
                        ShowUtil.toast(context, "该商品起订量为" + BuyMin
                                + ",库存不足无法下单!", 1000);
                        break;
                    } else {
                        if (selectNumber > Integer.valueOf(stock.getText()
                                .toString())) {
                            ShowUtil.toast(context, "该商品起订量为" + BuyMin
                                    + ",库存不足无法下单!", 1000);
                            break;
                        }
                    }
                }
                // TradeSubmitActivity receives a grouped structure: "Group" holds one
                // receive-method entry, and "Child" holds one mSubmit tagged with the same method
                // and wrapping a one-item list.
                Bundle bundle = new Bundle();
                ArrayList<String> Tag = new ArrayList<String>();
                Tag.add(receiveWay);
                ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
                mDataBase base = new mDataBase();
                // Receive method "1" sends freight "0"; otherwise the displayed freight text is
                // used.
                if (receiveWay.equals("1")) {
                    base.setFreight("0");// 运费
                } else {
                    base.setFreight(friegt.getText().toString());// 运费
                }
                base.setPrice(price.getText().toString());// 价格
                base.setProImage(imageUrl);// 商品图片
                base.setProName(name.getText().toString());// 商品名称
                base.setReceiveMethod(receiveWay);// 收货方式
                // Store and tenant here come from Base.LocalUser, while the cart update branch
                // takes them from preferences.
                base.setStoreId(Base.LocalUser.getStoreId());// 会员店铺ID
                base.setTenantId(Base.LocalUser.getTenantid());// 租户
                base.setTotal(num.getText().toString());// 数量
                base.setPID(name.getTag().toString());// 商品ID
                dataBases.add(base);
                ArrayList<mSubmit> array = new ArrayList<mSubmit>();
                mSubmit submit = new mSubmit();
                submit.setArrayList(dataBases);
                submit.setTag(receiveWay);
                array.add(submit);
                bundle.putSerializable("Group", Tag);
                bundle.putSerializable("Child", array);
                it.putExtras(bundle);
                // The action "0" is set alongside the explicit target class, so the activity
                // starts directly and can read the action on arrival.
                it.setAction("0"); // 进入交易提交
                it.setClass(context, TradeSubmitActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }
}
