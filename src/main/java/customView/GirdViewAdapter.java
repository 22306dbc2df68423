/*
 * Shows six share-target tiles, each an icon with its caption, in a grid. The item count comes
 * from the constructor, while the icons and captions are fixed parallel arrays. Each row view is
 * inflated once, and its child views are cached in a holder kept in the view's tag so recycled
 * rows skip the lookups.
 */
package customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

/**
 * @描述 带文字和图片的Gridview
 **/
public class GirdViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Parallel to title: index i in both arrays describes tile i, and both hold six entries.
     */
    private int[] imgRecouse;
    private String[] title;
    /**
     * Returned by getCount, so it sets how many positions getView and getItem are asked for.
     */
    private int num;

    public GirdViewAdapter(Context context, int num) {
        this.context = context;
        this.num = num;
        inflater = LayoutInflater.from(context);
        imgRecouse = new int[]{
                R.drawable.umeng_socialize_sina_on,
                R.drawable.umeng_socialize_wechat,
                R.drawable.umeng_socialize_wxcircle,
                R.drawable.umeng_socialize_qq_on,
                R.drawable.umeng_socialize_qzone_on,
                R.drawable.copy
        };

        title = new String[]{"新浪微博", "微信好友", "朋友圈","QQ","QQ空间","复制"};
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable resource id for the position, not the caption.
        return imgRecouse[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means a fresh row: inflate it and cache its children. Otherwise the
        // holder stored earlier by setTag is reused.
        if (currentView == null) {
            holder = new ViewHolder();
            currentView = inflater.inflate(R.layout.imagebutton, null);
            holder.imageView = (ImageView) currentView.findViewById(R.id.imgbtn_img);
            holder.textView = (TextView) currentView.findViewById(R.id.imgbtn_text);
            currentView.setTag(holder);
        }else{
            holder = (ViewHolder)currentView.getTag();
        }

        // The icon is applied as the background rather than the image source.
        holder.imageView.setBackgroundResource(imgRecouse[position]);
        holder.textView.setText(title[position]);

        return currentView;
    }

    private class  ViewHolder{
        ImageView imageView;
        TextView textView;
    }
}
