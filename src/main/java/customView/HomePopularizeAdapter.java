/*
 * Adapter for the home-screen share grid that pairs a fixed icon array with a fixed caption array.
 * The caller chooses how many tiles to show. Rows are recycled through a holder cached in each
 * view's tag, and every bind rewrites both the icon and the caption for the position.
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

public class HomePopularizeAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    /**
     * Six drawable ids, indexed by grid position in step with title.
     */
    private int[] imgRecouse;
    private String[] title;
    /**
     * Count reported to the grid. The home screen passes 6, matching the array length.
     */
    private int num;

    public HomePopularizeAdapter(Context context, int num) {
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
        // The item is the drawable id at the position, boxed as an Integer.
        return imgRecouse[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {

        ViewHolder holder;
        // First bind of a row inflates the layout and stores the holder in the tag. Later binds
        // read the holder back instead of searching the view tree.
        if (currentView == null) {
            holder = new ViewHolder();
            currentView = inflater.inflate(R.layout.imagebutton, null);
            holder.imageView = (ImageView) currentView.findViewById(R.id.imgbtn_img);
            holder.textView = (TextView) currentView.findViewById(R.id.imgbtn_text);
            currentView.setTag(holder);
        }else{
            holder = (ViewHolder)currentView.getTag();
        }

        // Both fields are set on every bind so a recycled row never shows the previous position's
        // tile.
        holder.imageView.setBackgroundResource(imgRecouse[position]);
        holder.textView.setText(title[position]);

        return currentView;
    }

    private class  ViewHolder{
        ImageView imageView;
        TextView textView;
    }
}
