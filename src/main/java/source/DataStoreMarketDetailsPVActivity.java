/*
 * Shows a paged, pull-to-refresh list of goods-flow ranking entries fetched from the server, with
 * a category popup and a sort dialog that change the query. onCreate reads the filter values and
 * category list from the launching intent, builds the popup and dialog, then loads page 0. The
 * filter fields order and type and the paging fields STARTID and mIsEnd are shared by the click
 * handlers and reqData. Each category or sort choice resets to page 0 and replaces the list. The
 * response callback records the page, decides whether more pages exist, and swaps the list for an
 * empty view when nothing is loaded.
 */
package source;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DataStoreMarketDetailsPVAdapter;
import com.syteza.lahm.merchant.adapter.DataStoreMarketDetailsPopWindowAdapter;
import com.syteza.lahm.merchant.entity.DataStoreMarketDetailsPVEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListView.IListViewListener;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The single OnClickListener serves the title-bar buttons, the popup's root view and the four
 * dialog buttons, told apart by view id in onClick; IListViewListener supplies the refresh and
 * load-more callbacks.
 */
public class DataStoreMarketDetailsPVActivity extends Activity implements IListViewListener, OnClickListener {
    /** 自定义标题栏布局 */
    private RelativeLayout re_data_new_title;
    /** 点击返回*/
    private LinearLayout lin_data_details_left_back;
    /** 商品分类 */
    private LinearLayout lin_data_details_cntent_title;
    private TextView tv_data_details_cntent_title;
    private ImageView iv_data_details_cntent_title;
    /** 妹妹控件*/
    private LinearLayout lin_data_details_right_sisters;
    /** 底部listView视图和背景视图 */
    private MListView mListView;
    private DataStoreMarketDetailsPVAdapter adapter;
    private View emptyView;
    /** 排序弹出窗口 */
    private MiddleDialog mDialog;
    /** 分类弹出窗口 */
    private PopupWindow window;
    /** 分类弹出窗口的视图 */
    private View popView;
    /**旋转动画：入*/
    private Animation operatingAnim;
    /**旋转动画：出*/
    private RotateAnimation outPutAnim;
    /** 弹出窗口中的分类列表 */
    private ListView lv_data_dsmd;
    private DataStoreMarketDetailsPopWindowAdapter popAdapter;
    /** 接收上个页面传递下来的typeName */
    private ArrayList<HashMap<String, String>> typeName = new ArrayList<>();
    private String titleDefaultName;
    /** -------------------------------------------------listView所需*/
    private ArrayList<DataStoreMarketDetailsPVEntity> data = new ArrayList<>();
    //当前页码
    private int STARTID = 0;
    private int count = 10;
    /**
     * Set from each response: true when a page came back shorter than count, which stops load-more
     * from advancing the page index.
     */
    private boolean mIsEnd;//用于接口 是否还能加载更多
    /**
     * Overwritten at the start of every request, so it always holds the start time of the newest
     * request, even when an older response arrives later.
     */
    public long lastRequestTime;//记录当前请求开始时间，用于显示正在加载
    
    /** 上接受的参数*/
    private String order="0";
    private String  type=" ";
    /**
     * Static, so one value is shared by every instance of this activity; each onCreate overwrites
     * it from the intent.
     */
    public static String days;
    private String isperiod="0";
    private String daystart="0";
    private String dayend="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom-title feature to be requested before setContentView, and the
		// title layout can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_datastore_market_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_data_store_market_details);
		// initView must run before initPopWindown, because it replaces typeName with the intent's
		// list that the popup adapter is then built on.
		initView();
		initPopWindown();
		initDialog();
        reqData(true);
	}
	/** 初始化控件*/
	private void initView() {
		re_data_new_title=(RelativeLayout)findViewById(R.id.re_data_new_title);
		
		//点击返回
    	lin_data_details_left_back=(LinearLayout)findViewById(R.id.lin_data_details_left_back);
    	//商品分类
    	lin_data_details_cntent_title=(LinearLayout)findViewById(R.id.lin_data_details_cntent_title);
    	//妹妹控件
    	lin_data_details_right_sisters=(LinearLayout)findViewById(R.id.lin_data_details_right_sisters);
    	lin_data_details_left_back.setOnClickListener(this);
    	lin_data_details_cntent_title.setOnClickListener(this);
    	lin_data_details_right_sisters.setOnClickListener(this);
		
    	//findViewById
		tv_data_details_cntent_title=(TextView)findViewById(R.id.tv_data_details_cntent_title);
		iv_data_details_cntent_title=(ImageView)findViewById(R.id.iv_data_details_cntent_title);
		/** 底部listView视图和背景视图 */
		mListView=(MListView)findViewById(R.id.lsv_dsm_details);
		emptyView= findViewById(R.id.data_details_emptyView);
		adapter = new DataStoreMarketDetailsPVAdapter(this, data, R.drawable.default_houses_avatar);
		mListView.setPullLoadEnableBeforeSetAdapter(true);
        mListView.setAdapter(adapter);
        mListView.setListViewListener(this);
        /** 设置titleName*/
    	typeName=(ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("typeData");
    	LogUtils.d("接收的typeName",typeName.toString());
    	titleDefaultName=getIntent().getStringExtra("titleDefaultName");
    	tv_data_details_cntent_title.setText(titleDefaultName);
    	type=getIntent().getStringExtra("titleDefaultType");
		// Starts every visit with sort code 0, matching the first dialog button.
		order="0";
    	days=getIntent().getStringExtra("days");
    	isperiod=getIntent().getStringExtra("isperiod");
    	daystart=getIntent().getStringExtra("daystart");
    	dayend=getIntent().getStringExtra("dayend");
		
		
	}

	
	
	@Override
	public void onRefresh() {
		reqData(true);
	}

	@Override
	public void onLoadMore() {
		reqData(false);
	}
	@Override
	public void onClick(View v) {
	    int id = v.getId();
	    switch (id) {
            // Each of the four dialog buttons stores its own sort code (0 to 3), closes the dialog
            // and reloads from page 0, because the old pages were sorted differently.
            case R.id.dia_dsmd_xiao_down:
                order="0";
                mDialog.dismiss();
                reqData(true);
                break;
            case R.id.dia_dsmd_xiao_up:
                order="1";
                mDialog.dismiss();
                reqData(true);
                break;
            case R.id.dia_dsmd_e_down:
                order="2";
                mDialog.dismiss();
                reqData(true);
                break;
            case R.id.dia_dsmd_e_up:
                order="3";
                mDialog.dismiss();
                reqData(true);
                break;
            // Tapping the popup's root view closes it; the dismiss listener then turns the arrow
            // back.
            case R.id.rl_filter_popup_view:
            	window.dismiss();
            	break;
            case R.id.lin_data_details_left_back://点击返回
                finish();
                break;
            case R.id.lin_data_details_cntent_title:
            	 // The open animation is built on the first open and reused after that.
            	 if (operatingAnim == null) {
            		 initAnim();	 
            	      }
            	  iv_data_details_cntent_title.startAnimation(operatingAnim);
            	  // The popup fills the screen below the title view, with no offset.
            	  window.showAsDropDown(v,0,0); 
                break;
            case R.id.lin_data_details_right_sisters:
            	mDialog.show();
            	break;

        }
	}
	
	//旋转动画入
	private void initAnim() {
	    // 动画
	    operatingAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
	            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    // Turns the arrow 0 to 180 degrees about its centre in 300 ms; fillAfter keeps it flipped
	    // for as long as the popup stays open.
	    operatingAnim.setDuration(300);
	    LinearInterpolator lin = new LinearInterpolator();
	    operatingAnim.setInterpolator(lin);
	    operatingAnim.setFillAfter(true);
	    operatingAnim.setFillBefore(true);
	}
	
	//旋转动画出
	private void restoreAnim(){
		// Continues from 180 to 360 degrees, so after closing the arrow looks as it did before
		// opening.
		outPutAnim= new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF,
	            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		outPutAnim.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
		outPutAnim.setInterpolator(lin);
		outPutAnim.setFillAfter(true);
		outPutAnim.setFillBefore(true);
	}
	
	/**分类弹出窗口*/
	private void initPopWindown(){
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow_data_store_detail, null);
        // This view is the popup's own root, so a tap anywhere on the popup that is not a list row
        // closes it.
        popView.findViewById(R.id.rl_filter_popup_view).setOnClickListener(this);
        window = new PopupWindow();
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(popView);
        // A fully transparent background gives the window a drawable without drawing anything;
        // with focusable and outsideTouchable set, a touch outside the window or Back closes it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Built lazily on the first dismiss and reused after that.
                if(outPutAnim==null){
                	restoreAnim();
                }
                iv_data_details_cntent_title.startAnimation(outPutAnim);

            }
        });
        window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
        lv_data_dsmd = (ListView) popView.findViewById(R.id.lv_filter_popup_plate);
        popAdapter = new DataStoreMarketDetailsPopWindowAdapter(this,typeName);
        lv_data_dsmd.setAdapter(popAdapter);
        lv_data_dsmd.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	  // The adapter's item id becomes the typeid query value; an id of 10086 is
            	  // replaced by a single space, the same value the field starts with.
            	  type=String.valueOf(popAdapter.getItemId(position));
            	  if(type.equals("10086")){
                      type=" ";
            	  }
            	  titleDefaultName=typeName.get(position).get(KeyCode.TYPENAME);
            	  tv_data_details_cntent_title.setText(titleDefaultName);
            	  window.dismiss();
            	  // A new category resets paging and replaces the list.
            	  reqData(true);
            }
        });

	}
	
	private void initDialog() {
	    View view = View.inflate(this, R.layout.dialog_data_store_market_pv_detail, null);
	    // Built once here; the right title button only calls show() on it.
	    mDialog = new MiddleDialog(this, view, true, Gravity.BOTTOM);
	    view.findViewById(R.id.dia_dsmd_xiao_down).setOnClickListener(this);
	    view.findViewById(R.id.dia_dsmd_xiao_up).setOnClickListener(this);
	    view.findViewById(R.id.dia_dsmd_e_down).setOnClickListener(this);
	    view.findViewById(R.id.dia_dsmd_e_up).setOnClickListener(this);
	}
	 /**
	  * Loads one page of the goods-flow ranking. isReflash true resets to page 0 and replaces the
	  * list; false asks for the next page and appends. The page index is kept only once the
	  * response arrives, so a failed request asks for the same page again.
	  */
	 private void reqData(boolean isReflash) {
	        lastRequestTime=System.currentTimeMillis();
            final int pageIndex;
            if(!isReflash){
                //已加载到末尾时不再翻页
                pageIndex = mIsEnd ? STARTID : STARTID + 1;
            }else{
                pageIndex=0;//刷新时从第一页开始加载
            }
            
            Server_API api = Server_API.OMS_API_DATA_GETGOODSFLOWRANKING;
            mMutableDictionary params =new mMutableDictionary();
            params.SetValues("order", order);
            params.SetValues("typeid", type);
            params.SetValues("count", String.valueOf(count));
            // Unlike count, the page index is passed as an int, not a String.
            params.SetValues("pageindex", pageIndex);
            params.SetValues("days", days);
            params.SetValues("isperiod",isperiod);
            params.SetValues("daystart",daystart);
            params.SetValues("dayend",dayend);
            Util u=new Util(DataStoreMarketDetailsPVActivity.this);
            u.SendLoading(DataStoreMarketDetailsPVActivity.this,params,api,new HttpConnectionCallBack(){
                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    LogUtils.d("饼图 listView 流量", resData.getData().toString());
                    ArrayList<DataStoreMarketDetailsPVEntity> list = new JsonAnalyzing().mStoreGoodsFlowRanking(
                    		(JSONArray) resData.getData());
                    // STARTID moves only when a response arrives, so a request that gets no
                    // response leaves it unchanged.
                    STARTID = pageIndex;
                    // Example with count 10: 10 items leaves more pages possible; 7 marks the end.
                    // A last page of exactly 10 leads to one more request that returns 0 items,
                    // and that request sets the flag.
                    mIsEnd =list.size()<count;
                    if (isReflash) {
                        // Cleared only inside the callback, so the old rows stay on screen until
                        // the refreshed page has arrived.
                        data.clear();
                    }
                    // Turns off pull-to-load once the end is reached, so no further load-more
                    // requests start.
                    mListView.setPullLoadEnable(mIsEnd ? false : true);
                    data.addAll(list);
                    // Checks the size of the whole merged list, not the new page, so an empty
                    // later page does not hide rows already shown.
                    judgeDataNull(data.size());
                    // Passes the start time of the newest request together with the end flag to
                    // the shared list helper.
                    MListViewLoadUtils.listViewDelays(lastRequestTime,adapter,mListView,data,mIsEnd);
                }
            });
        }
	 private void judgeDataNull(int size) {
	        // A size of 0 or less hides the list and shows the empty view; any other size does the
	        // opposite.
	        if (size<= 0) {
	            mListView.setVisibility(View.GONE);
	            emptyView.setVisibility(View.VISIBLE);
	        } else {
	            mListView.setVisibility(View.VISIBLE);
	            emptyView.setVisibility(View.GONE);
	        }
	    }
}
