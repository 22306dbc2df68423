/*
 * Shows every tag attached to one member, grouped into custom, activity and system flow layouts,
 * and lets the user delete custom tags. redData fetches the member's tag list into data and calls
 * setTabView, which clears and rebuilds all three layouts from it. Tapping a custom tag runs
 * deleteTab, whose response handler calls redData again, so the screen is rebuilt after each
 * deletion. Leaving by the back key or the right title button returns RESULT_OK to the caller.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.TabDataHomeDetailsEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 会员标签列表页
 *
 */
public class TabAllActivity extends Activity implements View.OnClickListener {
    private TitleView mTitleView;
    private XCFlowLayout fl_custom;
    private XCFlowLayout fl_system;
    private XCFlowLayout fl_activity;
    private LinearLayout lv_fl_custom;
    private LinearLayout lv_fl_system;
    private LinearLayout lv_fl_activity;
    /**
     * Read from the "memberid" intent extra in initView and sent with both the list and delete
     * requests.
     */
    private String memberid;
    /**
     * Replaced as a whole by each list response; myClick positions index into whichever list is
     * current.
     */
    private List<TabDataHomeDetailsEntity> data = new ArrayList<TabDataHomeDetailsEntity>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_all);

        initView();
        // Runs after initView so that memberid is already set when the request parameters are
        // built.
        redData();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_home_tab_all);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(this);
        lv_fl_custom = (LinearLayout) findViewById(R.id.lv_fl_custom);
        lv_fl_system = (LinearLayout) findViewById(R.id.lv_fl_system);
        lv_fl_activity = (LinearLayout) findViewById(R.id.lv_fl_activity);
        fl_custom = (XCFlowLayout) findViewById(R.id.fl_custom);
        fl_system = (XCFlowLayout) findViewById(R.id.fl_system);
        fl_activity = (XCFlowLayout) findViewById(R.id.fl_activity);
        memberid = getIntent().getStringExtra("memberid");
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // RESULT_OK whether the user left by the back key or by the right title button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void setTabView() {
        // Clearing first is required because setTabView runs again after every deletion; without
        // it, the tags would be appended a second time.
        fl_custom.removeAllViews();
        fl_system.removeAllViews();
        fl_activity.removeAllViews();

        // One params object is shared by every tag view; the plain int margins are in pixels, not
        // dp.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 6;
        lp.rightMargin = 6;
        lp.topMargin = 4;
        lp.bottomMargin = 4;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // fl_custom is passed only to resolve layout params (attach is false); the view is
                // then added to whichever layout matches its type, or to none.
                View view = LayoutInflater.from(this).inflate(R.layout.tag_content_muban, fl_custom, false);
                TextView tv_tab_content = (TextView) view.findViewById(R.id.tv_tab_content);
                tv_tab_content.setText(data.get(i).getTagName());

                TabDataHomeDetailsEntity tab = data.get(i);
                // 自定义
                if (tab.getTagType().equals("2")) {
                    view.findViewById(R.id.iv_tab_content).setVisibility(View.VISIBLE);
                    view.setOnClickListener(new myClick(i));
                    fl_custom.addView(view, lp);
                    lv_fl_custom.setVisibility(View.VISIBLE);
                } else if (tab.getTagType().equals("1")) { // 活动
                    fl_activity.addView(view, lp);
                    lv_fl_activity.setVisibility(View.VISIBLE);
                } else if (tab.getTagType().equals("0")) { // 系统
                    fl_system.addView(view, lp);
                    lv_fl_system.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * 删除会员标签
     */
    private void deleteTab(String tagid, String tagType) {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", memberid);
        params.SetValues("tagid", tagid);
        params.SetValues("tagtype", tagType);
        Server_API api = Server_API.OMS_API_MEMBER_DELETE_MEMBER_TAG;
        new Util(this);
        // On response, a toast is shown and the whole list is fetched again, so the removed tag
        // disappears when setTabView rebuilds.
        Util.SendLoading(TabAllActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                ToastUtils.showDefaultCenterMsg(getApplicationContext(),"删除成功", false);
                redData();
            }
        });
    }

    /**
     * 获取会员的标签列表
     */
    private void redData() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", memberid);
        Server_API api = Server_API.OMS_API_MEMBER_MEMBER_TAG_LIST;
        new Util(this);
        Util.SendLoading(TabAllActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("会员的标签列表", resData.getData().toString());
                // The response data must be a JSONArray; the parsed list replaces data before the
                // views are rebuilt.
                data = (new JsonAnalyzing()).myTanantTagList((JSONArray) resData.getData());
                setTabView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right_button:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Holds a position in data, not the entity itself. This stays correct because every
     * replacement of data is followed by setTabView, which recreates the views and their handlers.
     */
    private class myClick implements View.OnClickListener {
        private int index;

        public myClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Sends both the id and the type of the tapped tag, read from the current data at
            // click time.
            deleteTab(data.get(index).getTagId(), data.get(index).getTagType());
        }
    }
}
