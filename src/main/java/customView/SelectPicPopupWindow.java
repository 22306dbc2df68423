/*
 * Bottom pop-up with a "today" button, a confirm button and start-date and end-date rows. All four
 * views report to one click listener supplied by the caller. The window is full width, 550 px
 * tall, focusable and dimmed. A touch released above the inner pop_layout panel dismisses it.
 */
package customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syteza.lahm.merchant.R;

public class SelectPicPopupWindow extends PopupWindow {

    private Button todayBt, sureBt;
    private RelativeLayout startdateR,enddateR;

    private View mMenuView;

    /**
     * Callers tell the four clickable views apart by view id inside the shared listener.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        todayBt = (Button) mMenuView.findViewById(R.id.today_bt);
        sureBt = (Button) mMenuView.findViewById(R.id.sure_bt);
        startdateR=(RelativeLayout) mMenuView.findViewById(R.id.startdate_r);
        enddateR=(RelativeLayout) mMenuView.findViewById(R.id.enddate_r);
        todayBt.setOnClickListener(itemsOnClick);
        sureBt.setOnClickListener(itemsOnClick);
        startdateR.setOnClickListener(itemsOnClick);
        enddateR.setOnClickListener(itemsOnClick);


        this.setContentView(mMenuView);

        // The height is a fixed pixel value, not wrap-content, so the layout must fit within 550
        // px.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(550);
        // Being focusable lets the window take key and touch input away from the activity beneath
        // it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour: mostly opaque black, used as the dimmed backdrop behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击弹出层上方的区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge in the menu view's coordinates. Touch y values above it
                // fall in the dimmed area.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Dismissal happens only on release, and only when the release is above the
                // panel's top.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();

                    }
                }
                // Every touch is consumed, whether or not the window is dismissed.
                return true;
            }
        });

    }

    /**
     * Lets callers reach other child views of the inflated layout.
     */
    public View getmMenuView() {
        return mMenuView;
    }
}
