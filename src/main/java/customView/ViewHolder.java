/*
 * Public holder for one recycled row: its image view, its bitmap loader and its checkbox.
 */
package customView;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.syteza.lahm.merchant.lahm.util.BitmapManager;

public class ViewHolder {
    public ImageView imageView;
    public BitmapManager bitmapManager;
    public CheckBox checkBox;

}
