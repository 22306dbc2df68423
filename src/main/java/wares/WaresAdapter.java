/*
 * Backs a merchant's goods list: each row shows a product's picture, name, price, freight and
 * stock, plus an action button and a share icon. The action button either opens a confirm dialog
 * that posts an on-shelf or off-shelf change, or opens a bottom popup. In that popup a quantity is
 * chosen against a minimum order and a stock limit, then written to a local table or passed to the
 * order-submit screen. The share icon rotates and opens a grid menu whose entries depend on
 * WaresActivity.FLAGSTATE; they lead to per-store stock, a stock-edit dialog, off-shelf or a share
 * dialog. The clicked row index in positionN, the quantity state in selectNum, BuyMin and way, and
 * the popup views in h are shared by all these steps, so the popup must be built and filled before
 * its buttons act on it.
 */
package wares;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DisHashMapAdapter;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.db.DBhelper;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mDataBase;
import com.syteza.lahm.merchant.model.mGoodsData;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mShare;
import com.syteza.lahm.merchant.model.mSubmit;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import customView.WebJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import trade.TradeSubmitActivity;
import trade.WebShareDialog;

public class WaresAdapter extends BaseAdapter implements OnItemClickListener {

    // 加载商品图片
    private BitmapManager bitmapManager;
    /**
     * Quantity shown in the purchase popup. It is reset to BuyMin when the popup is filled or the
     * receive method changes, then moved by the plus and minus buttons within BuyMin and the stock
     * of the chosen method.
     */
    private int selectNum = 1;// 默认选中的数量
    private Context context;
    private ArrayList<mGoodsData> arrayList;
    private DBhelper db;
    /**
     * Set to "3" in the constructor; initpop hides the store rows unless this equals "0".
     */
    private String type;
    private ImageView Share;
    private PopupWindow window;
    private String picUrl;
    /**
     * One holder for the purchase popup's views, rebound by every initpop call; the click handlers
     * and initdata read whatever views it points at last.
     */
    private holdView h;
    /**
     * Receive method: "0" limits the quantity by the goods stock text, "1" by the store stock
     * text. It is also stored as the receive method in the local tables and in the order bundle.
     */
    private String way = "0";
    private ShowUtil su;
    private Handler handler;
    // 起始订购量
    private int BuyMin = 1;
    private UMSocialService mController;
    private WebShareDialog webShareDialog;
    /**
     * Static, so each new adapter built replaces the share menu window that any other code reads
     * through this field.
     */
    public static PopupWindow popuWindow;
    private HorizontalScrollView scrollView;
    /**
     * Reverse rotation (90 to 0 degrees) played when the share menu closes.
     */
    private RotateAnimation outPutAnim;
    private Animation operatingAnim;// 按钮旋转动画
    private int width;
    // 分享的适配器
    private DisHashMapAdapter disadapter;
    // 分享页面更改库存的对话框
    private MiddleDialog myUpdateDialog;
    private EditText ed_web_update_popu;
    private String amount;
    // 接受传过来的分享的数据
    private mShare mShareData;
    private LinearLayout lin_title_popw;
    /**
     * Grows by one entry on every getView call. The animation listeners and the menu's dismiss
     * listener look up the entry at index positionN.
     */
    private ArrayList<ImageView> ShareList;
    private String agency;
    private MiddleDialog mDialog;
    /**
     * Index of the last clicked row. Every menu action, dialog and popup confirm reads the product
     * at this index in arrayList.
     */
    int positionN = 0;
    private GridView dishtype;
    private View popView;
    /**
     * Entries of the share menu grid, each a map with "KeyName" (the label that onItemClick
     * matches on) and "KeyImage" (a drawable).
     */
    private ArrayList<HashMap<String, Object>> welist;
    /**
     * Value sent as "isunder" when the shelf dialog is confirmed. Callers set it right after
     * initDialog, and the confirm listener reads the field at click time, so it must be set before
     * the dialog is confirmed.
     */
    private String isunder = "1";// 商品下架

    /**
     * The handler receives message 1101 after a successful stock update. isUpload decides whether
     * the static reLayoutGroup list is created; getView appends to that list. The share menu
     * window and both rotation animations are built once here and reused for every row.
     */
    public WaresAdapter(Context context, ArrayList<mGoodsData> arrayList, final Handler handler, boolean isUpload, UMSocialService mController) {
        this.context = context;
        this.arrayList = arrayList;
        this.handler = handler;
        this.mController = mController;
        bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
        h = new holdView();
        su = new ShowUtil(context);
        type = "3";
        welist = new ArrayList<HashMap<String, Object>>();
        initPopWindown();
        initAnim();
        restoreAnim();
        if (isUpload) {
            reLayoutGroup = new ArrayList<View>();
        }
        ShareList = new ArrayList<ImageView>();
    }

    @Override
    public int getCount() {
        // Row count is the size of the list passed in; the list is held by reference, not copied.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data straight from arrayList by position rather than through this
        // method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // 添加到购物车的使用
    private void initpop() {
        // A fresh popup always starts on receive method "0", matching the first radio button.
        way = "0";
        View v = LayoutInflater.from(context).inflate(R.layout.wares_pop, null);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so the popup spans the full
        // width and wraps its content height.
        window = new PopupWindow(v, -1, -2);
        window.setBackgroundDrawable(new BitmapDrawable()); // 空白背景
        // 需要添加这句才能点击外面取消PopupWindow
        window.setOutsideTouchable(true);
        // 设置popwindow点击外部可取消
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimBottom);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
        // Undoes the dimming whatever way the popup closes, including a tap outside it or
        // window.dismiss() from initdata or the confirm buttons.
        window.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置背景颜色变亮
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        h.PriceAssist_layout = (RelativeLayout) v.findViewById(R.id.sWarePopPriceAssist_layout);
        h._PriceAssist = (TextView) v.findViewById(R.id.sWarePopPriceAssist_);
        h.sWarePopNum_Start = (TextView) v.findViewById(R.id.sWarePopNum_Start);
        h.PriceAssist = (TextView) v.findViewById(R.id.sWarePopPriceAssist);
        // 判断是否是代理商,如果不是则不显示代理价格
        if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
            h.PriceAssist_layout.setVisibility(View.GONE);
        }
        h.add = (Button) v.findViewById(R.id.sWarePopBtnA);
        h.del = (Button) v.findViewById(R.id.sWarePopBtnB);
        h.num = (TextView) v.findViewById(R.id.sWarePopNum_);
        h.certain = (Button) v.findViewById(R.id.sWarePopCertain);
        h.addShopCart = (Button) v.findViewById(R.id.sWarePopCertain2);
        h.price = (TextView) v.findViewById(R.id.sWarePopPrice);
        h.freight = (TextView) v.findViewById(R.id.sWarePopfriegt);
        h.storeStock = (TextView) v.findViewById(R.id.sWarePopStore_);
        h.goodsStock = (TextView) v.findViewById(R.id.sWarePopHouse_);
        h.name = (TextView) v.findViewById(R.id.sWarePopName);
        h.waies = (TextView) v.findViewById(R.id.sWarePopWaies);
        h.store = (TextView) v.findViewById(R.id.sWarePopStore);
        h.button1 = (RadioButton) v.findViewById(R.id.sWarePopRadio1);
        h.button2 = (RadioButton) v.findViewById(R.id.sWarePopRadio2);
        h.group = (RadioGroup) v.findViewById(R.id.sWarePopGroup);
        // Each button gets its own onClicks instance; the instances hold no state and act through
        // the adapter's fields and h.
        h.add.setOnClickListener(new onClicks());
        h.del.setOnClickListener(new onClicks());
        h.certain.setOnClickListener(new onClicks());
        h.addShopCart.setOnClickListener(new onClicks());
        h.storeLayout = (RelativeLayout) v.findViewById(R.id.sWarePopStore_layout);
        h.storeView = v.findViewById(R.id.sWarePopStore_view);
        // 类型不为0时隐藏门店布局
        if (!type.equals("0")) {
            h.storeLayout.setVisibility(View.GONE);
            h.storeView.setVisibility(View.GONE);
        }
        // Changing the receive method resets the quantity to BuyMin, because the stock limit that
        // bounds it changes with the method.
        h.group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.sWarePopRadio1:
                    way = "0";
                    selectNum = BuyMin;
                    break;
                case R.id.sWarePopRadio2:
                    way = "1";
                    selectNum = BuyMin;
                    break;
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_selling_item, parent, false);
            holder = new ViewHolder();
            positionN = position;
            // 更改库存标志
            holder.view_goods_kucun_flag = convertView.findViewById(R.id.view_goods_kucun_flag);
            // The stock flag view of each newly inflated row is collected in the static list.
            reLayoutGroup.add(holder.view_goods_kucun_flag);
            // 组合标志
            holder.tv_combo_flag = (TextView) convertView.findViewById(R.id.tv_combo_flag);
            holder.GoodsPicture = (ImageView) convertView.findViewById(R.id.GoodsPicture);
            holder.GoodsName = (TextView) convertView.findViewById(R.id.GoodsName);
            holder.GoodsPrice = (TextView) convertView.findViewById(R.id.GoodsPrice);
            holder.Freight = (TextView) convertView.findViewById(R.id.Freight);
            holder.GoodsStock = (TextView) convertView.findViewById(R.id.GoodsStock);
            holder.GoodsBuy = (Button) convertView.findViewById(R.id.GoodsBuy);
            holder.stockUp = (Button) convertView.findViewById(R.id.GoodsStockUp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 分享
        Share = (ImageView) convertView.findViewById(R.id.GoodsShare);
        // The share icon is looked up on every bind, including recycled rows, and appended to
        // ShareList each time.
        ShareList.add(Share);

        // Picture loading goes through BitmapManager, which was given the placeholder image in the
        // constructor.
        bitmapManager.loadBitmap(arrayList.get(position).getGoodsPicture(), holder.GoodsPicture);
        holder.GoodsName.setText(arrayList.get(position).getGoodsName());
        holder.GoodsPrice.setText("售价: ￥" + arrayList.get(position).getGoodsPrice());
        holder.Freight.setText("运费: ￥" + arrayList.get(position).getFreight());
        holder.GoodsStock.setText(arrayList.get(position).getGoodsStock());

        // 特殊判断代客下单的按钮
        if (WaresActivity.FLAGSTATE == 2) {
            holder.GoodsBuy.setText("上架");
        } else if (WaresActivity.FLAGSTATE == 1) {
            holder.GoodsBuy.setText("下架");
        } else {
            holder.GoodsBuy.setText("代客下单");
        }

        // getIsCombo() is compared to "1" to show the combo badge; any other value hides it.
        holder.tv_combo_flag.setVisibility(arrayList.get(position).getIsCombo().equals("1") ? View.VISIBLE : View.GONE);

        // A new listener per bind captures this row's position and copies it into positionN on
        // click, so later steps act on the clicked row.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                positionN = position;
                switch (v.getId()) {
                case R.id.GoodsShare:
                    // Clearing first lets the forward rotation restart even if a previous
                    // animation still holds the icon.
                    ShareList.get(positionN).clearAnimation();
                    ShareList.get(positionN).startAnimation(operatingAnim);
                    // 根据状态初始化导航数据
                    initNavigation(arrayList.get(positionN).getHaveStore().equals("1"), arrayList.get(positionN).getIsCombo().equals("1") ? true : false);
                    // Opens the share menu just below the icon, shifted up by 42dp.
                    popuWindow.showAsDropDown(v, 0, -ResourcesUtils.dip2px(context, 42), Gravity.BOTTOM);
                    break;
                case R.id.GoodsBuy:
                    // FLAGSTATE 1 asks to take the product off the shelf (isunder "1"), 2 asks to
                    // put it on the shelf (isunder "0"). Any other state opens the purchase popup
                    // for ordering on a customer's behalf.
                    if (WaresActivity.FLAGSTATE == 1) {
                        initDialog(arrayList.get(positionN), 0);
                        isunder = "1";
                        mDialog.show();
                    } else if (WaresActivity.FLAGSTATE == 2) {
                        initDialog(arrayList.get(positionN), 2);
                        isunder = "0";
                        mDialog.show();
                    } else {
                        initpop();
                        // Tag 1 sends the confirm button down the direct-order branch in onClicks;
                        // tag 0 would take the local order-list branch.
                        h.certain.setTag(1);
                        window.showAtLocation(v, Gravity.BOTTOM, 0, 5);
                        // Filled after showing because initdata may dismiss the window at once
                        // when both stocks are "0".
                        initdata(position);
                        h.group.setVisibility(View.VISIBLE);
                        h.waies.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
                }
            }
        };

        holder.GoodsBuy.setOnClickListener(clickListener);
        Share.setOnClickListener(clickListener);
        holder.stockUp.setOnClickListener(clickListener);
        return convertView;
    }

    // 数据填装
    private void initdata(int index) {
        // Fills the popup for the row at index and starts a product request. Until the response
        // arrives the quantity shows the BuyMin left from the previous product.
        h.name.setText(arrayList.get(index).getGoodsName());
        h.price.setText("售价: ￥" + arrayList.get(index).getGoodsPrice());
        h.freight.setText("运费: ￥" + arrayList.get(index).getFreight());
        h.storeStock.setText(arrayList.get(index).getStoreStock());
        h.goodsStock.setText(arrayList.get(index).getGoodsStock());
        picUrl = arrayList.get(index).getGoodsPicture();
        h.name.setTag(arrayList.get(index).getGoodsId());
        selectNum = BuyMin;
        h.num.setText(selectNum + "");
        // Only clerk users keep the second (store) receive option; for others it is hidden and the
        // first button gets the alternate background.
        if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_CLECK) {
            h.button2.setVisibility(View.GONE);
            h.button1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jiajiajia));
        }

        Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("goodsid", arrayList.get(index).getGoodsId());
        // The response sets the assist price and the minimum order. It runs asynchronously and
        // overwrites the shared BuyMin and selectNum.
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                JSONObject object = (JSONObject) resData.getData();
                try {
                    h.PriceAssist.setText("￥" + object.getString("PriceAssist"));
                    BuyMin = Integer.parseInt(object.getString("BuyMin"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A minimum below 1 is raised to 1. For example, BuyMin "0" becomes 1 and the
                // start-quantity label is hidden, while BuyMin "5" shows "( 起订量5 )" and sets the
                // quantity to 5.
                if (BuyMin < 1) {
                    BuyMin = 1;
                }
                if (BuyMin == 1) {
                    h.sWarePopNum_Start.setVisibility(View.GONE);
                } else {
                    h.sWarePopNum_Start.setVisibility(View.VISIBLE);
                }
                h.sWarePopNum_Start.setText("( 起订量" + BuyMin + " )");
                selectNum = BuyMin;
                h.num.setText(selectNum + "");
            }
        });
        // Stock is compared as text against "0". Both empty disables the options and confirm,
        // shows a toast and closes the popup; only goods stock empty hides the first option; only
        // store stock empty hides the second.
        if (arrayList.get(index).getGoodsStock().equals("0") && arrayList.get(index).getStoreStock().equals("0")) {
            h.button1.setEnabled(false);
            h.button2.setEnabled(false);
            h.certain.setEnabled(false);
            h.certain.setClickable(false);
            ShowUtil.toast(context, "该商品已经缺少库存", 2000);
            window.dismiss();
        } else if (arrayList.get(index).getGoodsStock().equals("0")) {
            h.button1.setVisibility(View.GONE);
            h.button1.setTextColor(context.getResources().getColor(R.color.grey));
        } else if (arrayList.get(index).getStoreStock().equals("0")) {
            h.button2.setEnabled(false);
            h.button2.setVisibility(View.GONE);
            h.button1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jiajiajia));
            h.button2.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }

    private void initdata2(int index) {
        // Fills the popup like initdata but shows the purchase price from "PriceStock" under the
        // label 采购价. It leaves BuyMin, the start label and the quantity text as they are, and
        // greys out the option whose stock is "0".
        h.name.setText(arrayList.get(index).getGoodsName());
        h.price.setText("售价: ￥" + arrayList.get(index).getGoodsPrice());
        h.freight.setText("运费: ￥" + arrayList.get(index).getFreight());
        h.storeStock.setText(arrayList.get(index).getStoreStock());
        h.goodsStock.setText(arrayList.get(index).getGoodsStock());
        picUrl = arrayList.get(index).getGoodsPicture();
        h.name.setTag(arrayList.get(index).getGoodsId());
        selectNum = BuyMin;

        Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("goodsid", arrayList.get(index).getGoodsId());
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                JSONObject object = (JSONObject) resData.getData();
                try {
                    h._PriceAssist.setText("采购价");
                    h.PriceAssist.setText("￥" + object.getString("PriceStock"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        if (arrayList.get(index).getGoodsStock().equals("0")) {
            h.button1.setEnabled(false);
            h.button1.setTextColor(context.getResources().getColor(R.color.grey));
        } else if (arrayList.get(index).getStoreStock().equals("0")) {
            h.button2.setEnabled(false);
            h.button2.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }

    private void initDialog(final mGoodsData data, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.wares_update_dialog, null, false);
        // Index 0 or 1 asks for off-shelf confirmation and any other value for on-shelf; the
        // request value itself comes from isunder.
        if (index == 0 || index == 1) {
            ((TextView) view.findViewById(R.id.tv_wares_miaosu)).setText("确定要下架这个商品吗?");
        } else {
            ((TextView) view.findViewById(R.id.tv_wares_miaosu)).setText("确定要上架这个商品吗?");
        }
        mDialog = new MiddleDialog(context, view);

        // 确认上下架商品
        view.findViewById(R.id.wares_dialog_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The goods id is captured from data, but isunder is read from the field when
                // confirm is pressed.
                redData(data.getGoodsId(), isunder);
                mDialog.dismiss();
            }
        });

        // 取消
        view.findViewById(R.id.wares_dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 上下架商品
     */
    private void redData(String id, String state) {
        // Posts the shelf change. Only after the server response does it broadcast "ShangXiaJia",
        // so other screens refresh once the change is acknowledged.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("goodsid", id);
        params.SetValues("isunder", state);
        Server_API api = Server_API.OMS_API_GOODS_UNDER;
        Util.Send(context, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                Intent intent = new Intent();
                intent.setAction("ShangXiaJia");
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Builds the share menu once: a full-screen, focusable window with a transparent background.
     * Its header strip closes it, and closing it plays the reverse rotation on the clicked row's
     * icon.
     */
    private void initPopWindown() {
        // 初始化分享的Popwindown
        popView = LayoutInflater.from(context).inflate(R.layout.popuwindow_hrsv, null);
        scrollView = (HorizontalScrollView) popView.findViewById(R.id.horscrol);
        dishtype = (GridView) popView.findViewById(R.id.dishtype);
        popuWindow = new PopupWindow();
        popuWindow.setFocusable(true);
        popuWindow.setOutsideTouchable(true);
        popuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popuWindow.setContentView(popView);
        // A transparent background keeps the outside-touch dismissal working while the content
        // fills the whole window.
        popuWindow.setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout lin_window_head = (LinearLayout) popView.findViewById(R.id.lin_window_head);
        // 动画的布局,作用结束分享
        lin_window_head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWindow.dismiss();
            }
        });

        // 关闭时恢复按钮动画
        popuWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Plays the reverse rotation on the ShareList entry at positionN.
                ShareList.get(positionN).startAnimation(outPutAnim);
            }
        });
    }

    /**
     * 根据不同的销售状态初始化数据
     */
    private void initNavigation(boolean HaveStore, boolean IsCombo) {
        // Rebuilt on every menu opening. For example, FLAGSTATE 0 with a store and no combo gives
        // four entries: 门店, 库存, 下架, 分享. Combo products never get 库存, and state 2 has no share or
        // off-shelf entry.
        welist.clear();
        switch (WaresActivity.FLAGSTATE) {
        case 0:
            if (HaveStore) {
                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("KeyName", "门店");
                map1.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_store));
                welist.add(map1);
            }
            if (!IsCombo) {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("KeyName", "库存");
                map2.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_update));
                welist.add(map2);
            }

            HashMap<String, Object> map3 = new HashMap<String, Object>();
            map3.put("KeyName", "下架");
            map3.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_down));
            welist.add(map3);

            HashMap<String, Object> map4 = new HashMap<String, Object>();
            map4.put("KeyName", "分享");
            map4.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_share));
            welist.add(map4);
            break;
        case 1:
            if (HaveStore) {
                HashMap<String, Object> maps1 = new HashMap<String, Object>();
                maps1.put("KeyName", "门店");
                maps1.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_store));
                welist.add(maps1);
            }
            if (!IsCombo) {
                HashMap<String, Object> maps2 = new HashMap<String, Object>();
                maps2.put("KeyName", "库存");
                maps2.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_update));
                welist.add(maps2);
            }
            HashMap<String, Object> maps3 = new HashMap<String, Object>();
            maps3.put("KeyName", "分享");
            maps3.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_share));
            welist.add(maps3);
            break;
        case 2:
            if (HaveStore) {
                HashMap<String, Object> mape1 = new HashMap<String, Object>();
                mape1.put("KeyName", "门店");
                mape1.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_store));
                welist.add(mape1);
            }

            if (!IsCombo) {
                HashMap<String, Object> mape2 = new HashMap<String, Object>();
                mape2.put("KeyName", "库存");
                mape2.put("KeyImage", context.getResources().getDrawable(R.drawable.wares_more_update));
                welist.add(mape2);
            }
            break;
        }
        // A new adapter over the same welist is set each time, then the grid is resized to the new
        // entry count.
        disadapter = new DisHashMapAdapter(welist, context);
        dishtype.setAdapter(disadapter);
        initDistance();
    }

    /**
     * 根据数据集合大小重新设定位置
     */
    private void initDistance() {
        // Sizes the menu grid to one 55dp column per entry. The screen width read here is stored
        // in width but not used in the sizing.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        int excursion = 0;
        excursion = ResourcesUtils.dip2px(context, 55);
        if (welist.size() <= 4) {
            welist.size();
        }
        dishtype.setColumnWidth(excursion);
        dishtype.setStretchMode(GridView.NO_STRETCH);
        // Width is entries times 55dp; four entries give 220dp, applied to both the popup content
        // and the grid.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(welist.size() * excursion, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(params);
        dishtype.setLayoutParams(params);
        dishtype.setGravity(Gravity.CENTER_HORIZONTAL);
        dishtype.setNumColumns(welist.size());
        // The adapter itself handles menu taps through onItemClick.
        dishtype.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the entry's label text, so these strings must match the labels written in
        // initNavigation exactly. Each action targets the product at positionN.
        if (welist.get(position).get("KeyName").equals("门店")) {
            Intent intents = new Intent();
            intents.setClass(context, WaresRepertoryActivity.class);
            Bundle bundles = new Bundle();
            // 当前商品传过去查询哪些门店有货
            bundles.putSerializable(KeyCode.WebGoods, arrayList.get(positionN));
            intents.putExtras(bundles);
            context.startActivity(intents);
        } else if (welist.get(position).get("KeyName").equals("库存")) {
            // 点击了库存
            initUpdateDialog(arrayList.get(positionN));
            // The stock dialog is rebuilt for this product and shown before the menu is closed.
            myUpdateDialog.show();
            popuWindow.dismiss();
        } else if (welist.get(position).get("KeyName").equals("下架")) {
            // 点击了下架
            initDialog(arrayList.get(positionN), 0);
            isunder = "1";
            popuWindow.dismiss();
            mDialog.show();
        } else if (welist.get(position).get("KeyName").equals("分享")) {// 点击了分享
            popuWindow.dismiss();
            getProduct(arrayList.get(positionN));
        }
    }

    /**
     * 商品分享
     */
    private void getProduct(mGoodsData data) {
        // Fetches the product's share data by goods id, maps it with WebJson.mShareList and opens
        // a new share dialog on the response.
        Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("goodsid", data.getGoodsId());
        LogUtils.d("商品分享外", "aaaaa");
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                mShareData = WebJson.mShareList((JSONObject) resData.getData());
                webShareDialog = new WebShareDialog(context, mShareData, mController);
                webShareDialog.show();
            }
        });
    }

    // 初始化修改库存的对话框
    private void initUpdateDialog(final mGoodsData data) {
        // Rebuilds the stock dialog for the given product with the current goods stock prefilled.
        // Confirm rejects blank input with a toast and otherwise sends the trimmed text as the new
        // amount.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_weblayout_update_popuwindow, null, false);
        ed_web_update_popu = (EditText) view.findViewById(R.id.ed_web_update_popu);
        ed_web_update_popu.setText(data.getGoodsStock());
        myUpdateDialog = new MiddleDialog(context, view, "");
        // 确定修改
        view.findViewById(R.id.tv_web_update_popu_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                amount = ed_web_update_popu.getText().toString().trim();
                // Only emptiness after trimming is checked here; the text is sent as typed,
                // without parsing it as a number.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showDefaultCenterMsg(context, "请输入修改的数量", true);
                } else {
                    updateInventoryRed(data, amount);
                }
            }
        });
        // 取消修改
        view.findViewById(R.id.tv_web_update_popu_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myUpdateDialog.dismiss();
            }
        });
    }

    /**
     * 初始化按钮动画
     */
    private void initAnim() {
        // Quarter turn about the icon's centre over 180ms with constant speed. It keeps the end
        // angle and then swaps the icon background to the opened state.
        operatingAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setDuration(180);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Fill-after keeps the icon turned while the menu is open, until outPutAnim turns it back.
        operatingAnim.setFillAfter(true);
        operatingAnim.setFillBefore(true);
        operatingAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 选中状态
                ShareList.get(positionN).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wares_more_end));
            }
        });
    }

    /**
     * 初始化按钮恢复动画
     */
    private void restoreAnim() {
        // Mirror of initAnim, run on menu dismissal; its end restores the normal icon background
        // on the entry at positionN.
        outPutAnim = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        outPutAnim.setDuration(180);
        LinearInterpolator lin = new LinearInterpolator();
        outPutAnim.setInterpolator(lin);
        outPutAnim.setFillAfter(true);
        outPutAnim.setFillBefore(true);
        outPutAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 设置普通状态
                ShareList.get(positionN).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wares_more_start));
            }
        });
    }

    /**
     * Cached row views, stored in each row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {

        private View view_goods_kucun_flag;
        private TextView tv_combo_flag;
        private ImageView GoodsPicture;
        private TextView GoodsName;
        private TextView GoodsPrice;
        private TextView Freight;
        private TextView GoodsStock;
        private Button GoodsBuy;
        private Button stockUp;
    }

    /**
     * Static and created only when the constructor gets isUpload true; getView adds each new row's
     * stock flag view to it.
     */
    public static ArrayList<View> reLayoutGroup;

    /**
     * Views of the purchase popup, rebound by initpop; field names follow the layout ids they come
     * from.
     */
    private class holdView {
        // 进货价
        RelativeLayout PriceAssist_layout;
        TextView _PriceAssist;
        TextView PriceAssist;
        // 门店
        RelativeLayout storeLayout;
        View storeView;
        TextView name, waies, freight, store, num, price, sWarePopNum_Start;
        TextView goodsStock, storeStock;
        RadioButton button1, button2;
        Button add, addShopCart, del, certain;
        RadioGroup group;
    }

    // 修改库存的接口REQ
    private void updateInventoryRed(mGoodsData data, String amount2) {
        // Sends the new stock amount for the product. On success it shows a toast and, only if the
        // stock dialog is still showing, closes it and sends 1101 to the handler so the list can
        // reload.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("goodsid", data.getGoodsId());
        params.SetValues("amount", amount2);
        Server_API api = Server_API.OMS_API_GOODS_TENANTSTOCKUPDATA;
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                ToastUtils.showDefaultCenterMsg(context, "修改成功", true);
                if (myUpdateDialog.isShowing()) {
                    myUpdateDialog.dismiss();
                    // 通知刷新数据
                    handler.sendEmptyMessage(1101);
                }
            }
        });
    }

    // 加入购物车部分逻辑
    class onClicks implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Handles the popup's plus, minus, confirm and add-to-cart buttons. Every click first
            // builds the row key from the store id, tenant id, goods id (kept in h.name's tag) and
            // user id.
            String StoreId = Base.LocalUser.getStoreId();
            String TenantId = Base.LocalUser.getTenantid();
            // Matches one local row per store, tenant, product and user, so repeated adds for the
            // same product update that row instead of inserting another.
            String selection = " StoreId  =  ? and TenantId = ? and PID  =  ? and Uid  =  ? ";
            String[] selectionArgs = new String[] { StoreId, TenantId, h.name.getTag().toString(), Base.LocalUser.getUId() };
            switch (v.getId()) {
            case R.id.sWarePopBtnA:
                // The stock text must parse as an integer. For example, with way "0", goods stock
                // "3" and BuyMin 5, a quantity of 5 is clamped to 3, then raised back to 5 by the
                // minimum, and the toast is shown.
                if (way.equals("0") && selectNum >= Integer.valueOf(h.goodsStock.getText().toString())) {
                    selectNum = Integer.valueOf(h.goodsStock.getText().toString());
                    if (selectNum < BuyMin) {
                        selectNum = BuyMin;
                    }
                    ShowUtil.toast(context, "高于最大选择值", 1000);
                } else if (way.equals("1") && selectNum >= Integer.valueOf(h.storeStock.getText().toString())) {
                    selectNum = Integer.valueOf(h.storeStock.getText().toString());
                    if (selectNum < BuyMin) {
                        selectNum = BuyMin;
                    }
                    ShowUtil.toast(context, "高于最大选择值", 1000);
                } else {
                    selectNum++;
                }
                h.num.setText(String.valueOf(selectNum));
                break;
            case R.id.sWarePopBtnB:
                // Decrease stops at BuyMin when the minimum is above 1 (quantity 5 with BuyMin 5
                // stays 5), otherwise at 1; each stop shows its own toast.
                if (selectNum <= BuyMin && BuyMin > 1) {
                    selectNum = BuyMin;
                    ShowUtil.toast(context, "低于起订量", 1000);
                } else if (selectNum <= 1) {
                    selectNum = 1;
                    ShowUtil.toast(context, "低于最小选择值", 1000);
                } else {
                    selectNum--;
                }
                h.num.setText(String.valueOf(selectNum));
                break;
            case R.id.sWarePopCertain:
                // Both confirm buttons check against the stock of the chosen receive method.
                if (selectNum < BuyMin) {
                    selectNum = BuyMin;
                    ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法下单!", 1000);
                } else if (selectNum > Integer.valueOf((way.equals("1") ? h.storeStock : h.goodsStock).getText().toString())) {
                    ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法下单!", 1000);
                } else {
                    Intent intent = new Intent();
                    ContentValues values = new ContentValues();
                    db = new DBhelper(context);
                    if (db == null) {
                        db.getWritableDatabase();
                    }
                    // Branches on the tag set on the confirm button before the popup was shown: 0
                    // writes the local order list, 1 opens the order-submit screen.
                    switch (Integer.valueOf(h.certain.getTag().toString())) {
                    case 0:
                        String TabName = DBhelper.KEY_TABNAME3;
                        String toastText = "添加订货单完成";
                        Log.d("sql  适配器", new StringBuilder(" StoreId  =  ").append(StoreId).append(" and TenantId = ").append(TenantId).append("and PID  = ").append(h.name.getTag().toString())
                                .append(" and Uid  =  ").append(Base.LocalUser.getUId()).toString());
                        // Looks for an existing order-list row with the same key before deciding
                        // between update and insert.
                        ArrayList<mDataBase> bases = db.serachDB(TabName, selection, selectionArgs);
                        Log.d("历史遗留数据", bases.toString());
                        // An existing row gets a new total, price, store id and tenant id; a new
                        // row also stores freight, image, name, receive method, goods id and user
                        // id.
                        if (bases.size() != 0) {
                            values.put(DBhelper.KEY_Total, h.num.getText().toString());
                            // Prices in this table are stored with a "￥ " prefix, unlike the cart
                            // table below.
                            values.put(DBhelper.KEY_Price, new StringBuilder("￥ ").append(arrayList.get(positionN).getGoodsPrice()).toString());
                            values.put(DBhelper.KEY_StoreId, Base.LocalUser.getStoreId());
                            values.put(DBhelper.KEY_TenantId, Base.LocalUser.getTenantid());
                            db.updateDB(TabName, values, selection, selectionArgs);
                        } else {
                            values.put(DBhelper.KEY_Freight, arrayList.get(positionN).getFreight());
                            values.put(DBhelper.KEY_Price, new StringBuilder("￥ ").append(arrayList.get(positionN).getGoodsPrice()).toString());
                            values.put(DBhelper.KEY_ProImage, picUrl);
                            values.put(DBhelper.KEY_ProName, h.name.getText().toString());
                            values.put(DBhelper.KEY_ReceiveMethod, way);
                            values.put(DBhelper.KEY_PID, h.name.getTag().toString());
                            values.put(DBhelper.KEY_StoreId, Base.LocalUser.getStoreId());
                            values.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
                            values.put(DBhelper.KEY_Total, h.num.getText().toString());
                            values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
                            LogUtils.d("添加成功了么", String.valueOf(db.insertDB(TabName, values)));
                        }
                        // The "ShoppingCart" broadcast lets listeners reload the local lists after
                        // the write.
                        intent.setAction("ShoppingCart");
                        context.sendBroadcast(intent);
                        ShowUtil.toast(context, toastText, 2000);
                        window.dismiss();
                        break;
                    case 1:
                        // Builds a one-item order: the group list holds the receive method and the
                        // child list one mSubmit wrapping a single mDataBase line, sent under
                        // "Group" and "Child".
                        Bundle bundle = new Bundle();
                        ArrayList<String> Tag = new ArrayList<String>();
                        Tag.add(way);
                        ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
                        mDataBase base = new mDataBase();
                        // Store pickup (way "1") carries zero freight; the other method takes the
                        // product's freight.
                        if (way.equals("1")) {
                            base.setFreight("0");
                        } else {
                            base.setFreight(arrayList.get(positionN).getFreight());
                        }
                        base.setPrice(arrayList.get(positionN).getGoodsPrice());
                        base.setProImage(arrayList.get(positionN).getGoodsPicture());
                        base.setProName(h.name.getText().toString());
                        base.setReceiveMethod(way);
                        base.setStoreId(SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
                        base.setTenantId(SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
                        base.setTotal(h.num.getText().toString());
                        base.setPID(h.name.getTag().toString());
                        dataBases.add(base);
                        ArrayList<mSubmit> array = new ArrayList<mSubmit>();
                        mSubmit submit = new mSubmit();
                        submit.setArrayList(dataBases);
                        submit.setTag(way);
                        array.add(submit);
                        bundle.putSerializable("Group", Tag);
                        bundle.putSerializable("Child", array);
                        intent.putExtras(bundle);
                        intent.setAction("0");
                        intent.setClass(context, TradeSubmitActivity.class);
                        // The new-task flag lets the screen start from this adapter's context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        window.dismiss();
                        break;
                    }
                }
                break;
            case R.id.sWarePopCertain2:
                if (selectNum < BuyMin) {
                    selectNum = BuyMin;
                    ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法加入购物车!", 1000);
                } else if (selectNum > Integer.valueOf((way.equals("1") ? h.storeStock : h.goodsStock).getText().toString())) {
                    ShowUtil.toast(context, "该商品起订量为" + BuyMin + ",库存不足无法加入购物车!", 1000);
                } else {
                    db = new DBhelper(context);
                    Intent addShopping = new Intent();
                    // Same key lookup against the cart table; a match updates the method, total,
                    // price and ids, otherwise a full row is inserted.
                    ArrayList<mDataBase> sBase = db.serachDB(DBhelper.KEY_TABNAME2, selection, selectionArgs);
                    ContentValues value = new ContentValues();
                    if (sBase.size() != 0) {
                        value.put(DBhelper.KEY_ReceiveMethod, way);
                        value.put(DBhelper.KEY_Total, h.num.getText().toString());
                        // Cart prices are stored as the raw price string, with no currency prefix.
                        value.put(DBhelper.KEY_Price, arrayList.get(positionN).getGoodsPrice());
                        value.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(context, KeyCode.StoreId, "-1"));
                        value.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
                        db.updateDB(DBhelper.KEY_TABNAME2, value, selection, selectionArgs);
                    } else {
                        value.put(DBhelper.KEY_Freight, arrayList.get(positionN).getFreight());
                        value.put(DBhelper.KEY_Price, arrayList.get(positionN).getGoodsPrice());
                        value.put(DBhelper.KEY_ProImage, arrayList.get(positionN).getGoodsPicture());
                        value.put(DBhelper.KEY_ProName, h.name.getText().toString());
                        value.put(DBhelper.KEY_ReceiveMethod, way);
                        value.put(DBhelper.KEY_StoreId, Base.LocalUser.getStoreId());
                        value.put(DBhelper.KEY_TenantId, SharedPrefsUtil.getValue(context, KeyCode.TenantId, "-1"));
                        value.put(DBhelper.KEY_Total, h.num.getText().toString());
                        value.put(DBhelper.KEY_PID, h.name.getTag().toString());
                        value.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
                        db.insertDB(DBhelper.KEY_TABNAME2, value);
                    }
                    // Broadcasts "ShoppingCart" so the cart view reloads, then closes the popup
                    // and confirms with a toast.
                    addShopping.setAction("ShoppingCart");
                    context.sendBroadcast(addShopping);
                    window.dismiss();
                    ShowUtil.toast(context, "更新购物车完成", 2000);
                }
            default:
                break;
            }
        }
    }
}
