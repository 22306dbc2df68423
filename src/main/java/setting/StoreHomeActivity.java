/*
 * Lists the store's home-page item settings from the server and lets the merchant change them. A
 * two-tab grid picks shown or hidden items, and each switch re-requests the list with the matching
 * isshow value. The title button flips between a swipe list and a drag-sort list over the same
 * data list. In the swipe list, a swipe hides or shows a row and a tap edits its count through a
 * dialog. Leaving drag mode after a move sends every row's new order. Each update posts a config
 * list and then reloads.
 */
package setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.DisAdapter;
import com.syteza.lahm.merchant.adapter.SmlvAdapter;
import com.syteza.lahm.merchant.entity.StoreHomeEntity;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.JsonAnalyzing;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.merchant.view.TitleView;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class StoreHomeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TitleView mTitleView;
    private GridView dishtype;
    private HorizontalScrollView scrollView;

    /**
     * True while the swipe list is active and false while the drag-sort list is active; the title
     * right button flips it, and tab taps are only handled while it is true.
     */
    private boolean flag = true;
    private SwipeMenuListView mListView;
    private MiddleDialog mDialog;
    private EditText et_dsh;
    /**
     * True for the shown tab and false for the hidden tab; it chooses the swipe menu action and
     * the isshow value sent from the count dialog and the reorder save.
     */
    private boolean type = true;
    private TextView tv_ash_type;

    private SmlvAdapter adapter;

    /**
     * Set by a drop that really moved a row and read when leaving drag mode, so a full reorder is
     * sent only after at least one move.
     */
    private boolean isSlide = false;
    /**
     * Index into data read by the dialog's confirm button; it stays -1 until a row is first
     * tapped.
     */
    private int dialogIndex = -1;  //弹出对话框时的索引

    private ArrayList<String> welist;
    private DisAdapter disadapter;
    private int width;
    private DragSortListView mDslv;
    public int dragStartMode = 2;
    public int removeMode = 1;
    private DragSortController mController;

    /**
     * Query value sent by reqData, "1" or "0"; the tab handler keeps it in step with type.
     */
    private String isshow = "1";
    /**
     * Single list shared by both adapters, the count dialog and the reorder save; reqData clears
     * and refills it in place instead of replacing it.
     */
    private ArrayList<StoreHomeEntity> data = new ArrayList<>(); //List里面的数据

    /**
     * The views and the dialog are created before reqData, because its response handler calls
     * initControl. The first request uses the defaults isshow "1" and type true, which match tab 0
     * being selected in initNavigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_home);
        initView();
        initDialog();
        reqData();
        initNavigation();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_sha);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(this);
        scrollView = (HorizontalScrollView) findViewById(R.id.horscrol);
        dishtype = (GridView) findViewById(R.id.dishtype);
        tv_ash_type = (TextView) findViewById(R.id.tv_ash_type);
        mListView = (SwipeMenuListView) findViewById(R.id.smlv);
        mListView.setOnItemClickListener(new SwipeMenLv());
        mDslv = (DragSortListView) findViewById(R.id.dslv);
        type = true;
    }

    private void initDialog() {
        View view = View.inflate(this, R.layout.dialog_store_home, null);
        mDialog = new MiddleDialog(this, view);
        view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_call_confire).setOnClickListener(this);

        et_dsh = (EditText) view.findViewById(R.id.et_dsh);
    }

    /**
     * Two tabs: position 0 means shown and position 1 means hidden, which is how onItemClick maps
     * a tap to isshow and type.
     */
    private void initNavigation() {
        welist = new ArrayList<>();
        welist.add("显示中");
        welist.add("已隐藏");

        disadapter = new DisAdapter(this, welist, true);
        dishtype.setAdapter(disadapter);
        initDistance();
    }

    // 初始化距离,让GridView的各列能填充整个布局
    private void initDistance() {
        // Each column gets half the screen width and the grid gets columns times half the width.
        // For example, on a 1080 px screen the columns are 540 px and the grid is 2 * 1080 / 2 =
        // 1080 px, one row across the screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        dishtype.setColumnWidth(width / 2); // 设置列表项宽
        dishtype.setStretchMode(GridView.NO_STRETCH);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(welist.size()
                * width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        dishtype.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        dishtype.setGravity(Gravity.CENTER);
        dishtype.setNumColumns(welist.size()); // 设置列数量=列表集合数

        dishtype.setOnItemClickListener(this);

        disadapter.setSelection(0);
        disadapter.notifyDataSetChanged();
        // The scroll reset is queued with post, so it runs later on the UI thread after the new
        // grid layout parameters are set.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_cancle:
                mDialog.dismiss();
                break;
            case R.id.tv_call_confire:
                // An empty or blank entry shows a toast and returns early, which leaves the dialog
                // open for another try.
                String number = et_dsh.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showDefaultCenterMsg(this, "请输入数量", false);
                    return;
                }

                // The update is a one-entry config list for the tapped row. Count comes from the
                // typed text, isshow follows the current tab, and the row keeps its present order.
                StoreHomeEntity item = data.get(dialogIndex);
                mMutableDictionary params = new mMutableDictionary();
                ArrayList<mMutableDictionary> mMutableDictionaries = new ArrayList<>();
                mMutableDictionary dictionary = new mMutableDictionary();
                dictionary.SetValues("kid", item.getId());
                dictionary.SetValues("isshow", type ? "1" : "0");
                dictionary.SetValues("count", number);
                dictionary.SetValues("order", item.getOrder());

                mMutableDictionaries.add(dictionary);
                params.SetValues("indexshowconfiglist", mMutableDictionaries);
                updateData(params);
                mDialog.dismiss();
                break;
            // Pressing this while in drag mode (flag false) after a move sends every row in data
            // with its index as order. For example, rows at positions 0, 1 and 2 send "0", "1" and
            // "2", and count is taken unchanged from each entity.
            case R.id.tv_title_right_button:

                //说明这次排序有了改变，所以要重新遍历adapter上数据的改变
                if (!flag && isSlide) {
                    mMutableDictionary params1 = new mMutableDictionary();
                    ArrayList<mMutableDictionary> mMutableDictionaries1 = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        StoreHomeEntity item1 = data.get(i);

                        mMutableDictionary dictionary1 = new mMutableDictionary();
                        dictionary1.SetValues("kid", item1.getId());
                        dictionary1.SetValues("isshow", type ? "1" : "0");
                        dictionary1.SetValues("count", item1.getCount());
                        dictionary1.SetValues("order", String.valueOf(i));
                        mMutableDictionaries1.add(dictionary1);
                    }

                    //拖动条目排序
                    params1.SetValues("indexshowconfiglist", mMutableDictionaries1);
                    updateData(params1);
                    // Reset so a later exit from drag mode with no moves sends nothing.
                    isSlide = false;
                }

                // The toggle comes after the save, so the save sees the old mode. The button
                // label, the hint text and the visible list then follow the new flag.
                flag = !flag;
                mTitleView.mRightButtonTV.setText(flag ? "编辑" : "完成");

                if (flag) {
                    tv_ash_type.setText("侧滑更改状态,点击修改显示数量");
                    initControl(type);
                } else {
                    tv_ash_type.setText("长按拖动滑块进行排序");
                    initControl1();
                }
                break;
        }
    }

    /**
     * @param type true:显示中     false:已隐藏
     */
    private void initControl(final boolean type) {
        // Each call builds a new SmlvAdapter over the shared data list. The swipe menu gets
        // exactly one item, whose title and color depend on the type passed in.
        mDslv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        adapter = new SmlvAdapter(data, this, false);

        mListView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                if (type) {
                    SwipeMenuItem openItem = new SwipeMenuItem(StoreHomeActivity.this);

                    openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                    openItem.setWidth(ResourcesUtils.dip2px(StoreHomeActivity.this, 90));
                    openItem.setTitle("隐藏");
                    openItem.setTitleSize(13);
                    openItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(openItem);

                } else {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(StoreHomeActivity.this);
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    deleteItem.setWidth(ResourcesUtils.dip2px(StoreHomeActivity.this, 90));
                    deleteItem.setTitle("显示");
                    deleteItem.setTitleSize(13);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                StoreHomeEntity item = (StoreHomeEntity) adapter.getItem(position);

                // Only one menu item is added, so index is 0. In the shown tab it sends isshow
                // "0", and in the hidden tab "1". Count and order are kept from the row, and
                // updateData then reloads the list.
                switch (index) {
                    case 0:
                        if (type) {
                            mMutableDictionary params = new mMutableDictionary();
                            ArrayList<mMutableDictionary> mMutableDictionaries = new ArrayList<>();
                            mMutableDictionary dictionary = new mMutableDictionary();
                            dictionary.SetValues("kid", item.getId());
                            dictionary.SetValues("isshow", "0");
                            dictionary.SetValues("count", item.getCount());
                            dictionary.SetValues("order", item.getOrder());

                            mMutableDictionaries.add(dictionary);
                            params.SetValues("indexshowconfiglist", mMutableDictionaries);
                            updateData(params);
                        } else {
                            mMutableDictionary params = new mMutableDictionary();
                            ArrayList<mMutableDictionary> mMutableDictionaries = new ArrayList<>();
                            mMutableDictionary dictionary = new mMutableDictionary();
                            dictionary.SetValues("kid", item.getId());
                            dictionary.SetValues("isshow", "1");
                            dictionary.SetValues("count", item.getCount());
                            dictionary.SetValues("order", item.getOrder());

                            mMutableDictionaries.add(dictionary);
                            params.SetValues("indexshowconfiglist", mMutableDictionaries);
                            updateData(params);
                        }
                        break;
                    case 1:
                        adapter.remove(position);
                        break;
                }
            }
        });

        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // Returning false leaves the long press unconsumed.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }

    /**
     * Opens the count dialog and records the tapped position, which the confirm button later uses
     * to pick the row from data.
     */
    private class SwipeMenLv implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDialog.show();
            dialogIndex = position;//将索引传出去更改显示的商品数量的值
        }
    }

    /**
     * 长按拖动
     */
    private void initControl1() {
        // Shows the drag-sort list in place of the swipe list. It wires one controller as both the
        // float-view manager and the touch listener, then adds the drop listener and the scroll
        // profile. Last, it sets a fresh adapter over data created with true.
        mDslv.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        mController = buildController(mDslv);
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(true);
        mDslv.setDropListener(onDrop);

        // 设置拖动的速度>0.8f=快;<0.8f=慢
        mDslv.setDragScrollProfile(ssProfile);
        adapter = new SmlvAdapter(data, this, true);

        mDslv.setAdapter(adapter);
    }

    /**
     * Drags start from the child view with the drag_handles id. Removal is off and sorting is on,
     * and the start mode comes from dragStartMode.
     */
    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);

        controller.setDragHandleId(R.id.drag_handles);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(dragStartMode);
        return controller;
    }

    private class DragSortLv implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDialog.show();
            dialogIndex = position;//将索引传出去更改显示的商品数量的值
        }
    }

    /**
     * 拖动监听，更改顺序
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // A drop back onto the same position is ignored, so isSlide stays false and no reorder
            // is sent for it.
            if (from != to) {
                StoreHomeEntity item = (StoreHomeEntity) adapter.getItem(from);
                adapter.notifyDataSetChanged();
                adapter.remove(from);
                adapter.insert(item, to);
                isSlide = true;
            }
        }
    };

    /**
     * 删除监听
     **/
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {

        @Override
        public void remove(int which) {
            adapter.remove(which);
        }
    };
    /**
     * 设置拖动的速度>0.8f=快;<0.8f=慢
     */
    private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            // Past a relative distance of 0.8 the speed is the row count divided by 0.001, so 20
            // rows give about 20000. Below that it grows linearly, so w = 0.5 gives 5.0.
            if (w > 0.8f) {
                return ((float) adapter.getCount()) / 0.001f;
            } else {
                return 10.0f * w;
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tab taps do nothing in drag mode. Tab 0 shows the title button and requests isshow "1"
        // with type true. Tab 1 hides the button, so the hidden list cannot be sorted, and
        // requests isshow "0" with type false. Both then rebuild the swipe list.
        if (flag) { // 非排序状态
            disadapter.setSelection(position);
            disadapter.notifyDataSetChanged();
            if (position == 0) {
                mTitleView.mRightButtonTV.setVisibility(View.VISIBLE);
                isshow = "1";//是否显示，1显示，0不显示
                reqData();

                type = true;
                if (flag) {
                    initControl(type);
                } else {
                    initControl1();
                }
            } else {
                mTitleView.mRightButtonTV.setVisibility(View.INVISIBLE);
                isshow = "0";//是否显示，1显示，0不显示
                reqData();

                type = false;
                if (flag) {
                    initControl(type);
                } else {
                    initControl1();
                }
            }
        }
    }

    //请求数据
    private void reqData() {
        // Only the isshow filter is sent. The response data is cast to JSONArray, so a non-array
        // payload throws ClassCastException before data is cleared' contents are replaced.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("isshow", isshow);

        Server_API api = Server_API.OMS_API_TENANT_GETSTOREINDEXSHOW;
        new Util(this);
        Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String ResponseString, mServerRequest response) {
                LogUtils.d("商品配置列表", response.getData().toString());
                data.clear();

                // The entities are parsed into a new list and copied into data, and the swipe list
                // is rebuilt with the current type whichever mode was showing.
                ArrayList<StoreHomeEntity> list = new JsonAnalyzing().mgetStoreHomeList((JSONArray) response.getData());
                data.addAll(list);
                initControl(type);
            }
        });
    }

    //更新数据
    private void updateData(mMutableDictionary params) {
        // The same update endpoint serves a single-row edit, a hide/show swipe and the full
        // reorder; only the size of indexshowconfiglist differs.
        Server_API api = Server_API.OMS_API_TENANT_UPDATESTOREISCONFIG;
        new Util(this);
        Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String ResponseString, mServerRequest response) {
                // After the success toast the list is fetched again, so the rows, counts and order
                // on screen come from the server rather than from local edits.
                ToastUtils.showDefaultCenterMsg(getApplicationContext(), "操作成功!", false);
                reqData();
            }
        });
    }
}
