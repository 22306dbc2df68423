/*
 * Manages a member's custom tags: loads them, lets the user toggle each one and add new ones, then
 * submits the selected set. redTabList fills data from the server and setTagData draws one
 * TextView per entry. Taps flip the entry's select flag in place. Insert sends a new name and
 * reloads the list. The right title button runs resetTab, which posts the ids of selected entries
 * and finishes with RESULT_OK. Because each reload replaces data, toggles made before an insert
 * are replaced by what the parsed list holds.
 */
package member.attribute;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.syteza.lahm.util.StringUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.XCFlowLayoutScrollView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 标签管理：插入标签、关闭
 *
 */
public class TabManagerActivity extends Activity implements View.OnClickListener {
    private TitleView mTitleView;
    private TextView tv_tab_insert;
    private EditText ed_tab;
    private XCFlowLayoutScrollView mFlowLayout;
    /**
     * Selection state lives in each entity's select flag, so this list is both the display model
     * and the source for resetTab.
     */
    private ArrayList<TabDataHomeDetailsEntity> data;
    private String memberid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_manager);

        initView();
        redTabList();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_tab);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(this);
        ed_tab = (EditText) findViewById(R.id.ed_tab);
        tv_tab_insert = (TextView) findViewById(R.id.tv_tab_insert);
        tv_tab_insert.setOnClickListener(this);
        memberid = getIntent().getStringExtra("memberid");
        // Starts empty so the duplicate check in onClick works even before the first list response
        // arrives.
        data = new ArrayList<TabDataHomeDetailsEntity>();
        mFlowLayout=(XCFlowLayoutScrollView) findViewById(R.id.flowlayout);
    }

    private void setTagData() {
        // Cleared because setTagData runs after every reload, including the one that follows each
        // insert.
        mFlowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 7;
        lp.bottomMargin = 7;
        LogUtils.d("data", data.toString());
        // Each tag is a TextView created in code rather than inflated; index i is captured by
        // myClick for toggling.
        for (int i = 0; i < data.size(); i++) {
            final TextView views = new TextView(this);
            views.setText(data.get(i).getTagName());
            views.setOnClickListener(new  myClick(i));

            // A selected entry gets the selected background and white text, and an unselected one
            // gets the plain background and tradeButtonText colour, matching the mapping myClick
            // applies on toggle.
            views.setBackgroundResource(data.get(i).isSelect() ? R.drawable.textview_select_bg : R.drawable.textview_bg);
            // 字体颜色
            views.setTextColor(data.get(i).isSelect() ? getResources().getColor(R.color.white):getResources().getColor(R.color.tradeButtonText));
            mFlowLayout.addView(views, lp);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_insert:
                // Trimmed so that input made only of spaces counts as empty and shows the "请输入标签"
                // toast.
                String tabName = ed_tab.getText().toString().trim();
                if(!TextUtils.isEmpty(tabName)){
                    // The duplicate check compares the trimmed text against the loaded names. An
                    // exact match shows a toast and returns before any request is sent.
                    for (int i = 0; i < data.size(); i++) {
                        if (tabName.equals(data.get(i).getTagName())){
                            ToastUtils.showDefaultCenterMsg(this, "标签已存在", false);
                            return;
                        }
                    }
                    // StringUtils.replaceBlank is applied only to the name sent, after the
                    // duplicate check has passed.
                    insertTab(StringUtils.replaceBlank(tabName));
                }else {
                    ToastUtils.showDefaultCenterMsg(this, "请输入标签", false);
                }
                break;
            case R.id.tv_title_right_button:
                resetTab();
                break;
            default:
                break;
        }
    }

    /**
     * 获取自定义会员标签列表
     */
    private void redTabList() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", memberid);
        Server_API api = Server_API.OMS_API_MEMBER_GETCUSTOM_TAG;
        new Util(this);
        Util.SendLoading(TabManagerActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                LogUtils.d("自定义标签列表", resData.getData().toString());
                // Expects a JSONArray; the parsed list replaces data, dropping earlier local
                // toggles.
                data = (new JsonAnalyzing()).myCustomTagList((JSONArray) resData.getData());
                setTagData();
            }
        });
    }

    /**
     * 重置会员标签
     */
    private void resetTab() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", memberid);
        ArrayList<mMutableDictionary> parama = new ArrayList<mMutableDictionary>();
        // Only selected entries are sent. For example, with three tags where the second and third
        // are selected, taglist becomes [{tagid: id2}, {tagid: id3}]. With none selected, an empty
        // list is still sent.
        for (int k = 0; k < data.size(); k++) {
            if (data.get(k).isSelect()) {
                mMutableDictionary param=new mMutableDictionary();
                param.SetValues("tagid", data.get(k).getTagId());
                parama.add(param);
            }
        }
        params.SetValues("taglist", parama);
        Server_API api = Server_API.OMS_API_MEMBER_RESET_MEMBER_TAG;
        new Util(this);
        Util.SendLoading(TabManagerActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The caller gets RESULT_OK only after the reset request's response handler runs.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 添加会员标签
     */
    private void insertTab(String tagname) {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", memberid);
        params.SetValues("tagname", tagname);
        Server_API api = Server_API.OMS_API_MEMBER_ADD_MEMBER_TAG;
        new Util(this);
        Util.SendLoading(TabManagerActivity.this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                ToastUtils.showDefaultCenterMsg(getApplicationContext(),"添加成功!", false);
                // Reloads so the new tag appears; the duplicate check then also covers it.
                redTabList();
            }
        });
    }

    private class myClick implements View.OnClickListener {
        private int index;

        public myClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Flips the flag and restyles just the tapped view, leaving the other views unchanged.
            data.get(index).setSelect(!data.get(index).isSelect());
            v.setBackgroundResource(data.get(index).isSelect() ? R.drawable.textview_select_bg : R.drawable.textview_bg);
            ((TextView)v).setTextColor(data.get(index).isSelect() ? getResources().getColor(R.color.white):getResources().getColor(R.color.tradeButtonText));
        }
    }
}
