/*
 * Wheel adapter over a list of bank records that uses each entry's bank name as its text. The
 * length given at construction, or -1 by default, is returned as the maximum item length.
 */
package wheelView;

import com.syteza.lahm.merchant.model.mGetBank;

import java.util.ArrayList;

public class ArrayListWheelAdapter implements WheelAdapter{

    public static final int DEFAULT_LENGTH = -1;

    // items
    private ArrayList<mGetBank> items;
    // length
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ArrayListWheelAdapter(ArrayList<mGetBank> items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayListWheelAdapter(ArrayList<mGetBank> items) {
        this(items, DEFAULT_LENGTH);
    }

    public String getItem(int index) {
        // An index outside the list returns null instead of throwing, e.g. index 3 on a three-item
        // list.
        if (index >= 0 && index < items.size()) {
            return items.get(index).getBankName().toString();
        }
        return null;
    }

    public int getItemsCount() {
        return items.size();
    }


    @Override
    public int getMaximumLength() {
        return length;
    }
}
