/*
 * Lists image sources with a checkbox on each row. Selection state lives in a static
 * position-to-boolean map that each new adapter replaces and fills with false for every index.
 * getView loads each image through a BitmapManager held in the row's holder, and redraws the
 * checkbox from that map, so callers change selections by writing to the map.
 */
package customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;

import java.util.HashMap;

public class PhotoAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;
    private String[] imgRecouse;
    /**
     * Static, so it is shared by every instance. The most recently constructed adapter's map is
     * the one the static accessors see.
     */
    private static HashMap<Integer,Boolean> isSelected;

    public PhotoAdapter(Context context, String[] imgRecouse) {
        this.context = context;
        this.imgRecouse = imgRecouse;
        inflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after the map is created. It marks positions 0 to length-1 as unchecked.
        initData();

    }
    private void initData(){
       for(int i=0;i<imgRecouse.length;i++){
           getIsSelected().put(i, false);
       }
    }
    @Override
    public int getCount() {
        return imgRecouse.length;
    }

    /**
     * Exposes the live map that getView reads; writes made through it show up on the next bind.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        PhotoAdapter.isSelected = isSelected;
    }
    @Override
    public Object getItem(int position) {
        return imgRecouse[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {

        ViewHolder holder;
        if (currentView == null) {
            holder = new ViewHolder();
            currentView = inflater.inflate(R.layout.share2_item, null);
            holder.imageView = (ImageView) currentView.findViewById(R.id.share_photo);
            // Each inflated row gets its own BitmapManager, reused whenever the row is recycled.
            holder.bitmapManager = new BitmapManager();
            holder.checkBox =(CheckBox)currentView.findViewById(R.id.share_CheckBox);
            currentView.setTag(holder);
        }else{
            holder = (ViewHolder)currentView.getTag();
        }

        // The image source string is passed straight to the loader along with the row's ImageView.
        holder.bitmapManager.loadBitmap(imgRecouse[position], holder.imageView,false);
        // The checkbox is reset from the map on every bind so recycled rows don't carry another
        // position's state. The Boolean is unboxed, so a position missing from the map would throw
        // a NullPointerException.
        holder.checkBox.setChecked(getIsSelected().get(position));
        return currentView;
    }



}
