/*
 * Subclass of ExpandableListView that adds no behaviour; its three constructors just pass their
 * arguments to the matching parent constructors.
 */
package trade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class mExpandableListView extends ExpandableListView
{

	public mExpandableListView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	public mExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public mExpandableListView(Context context)
	{
		super(context);

	}

}
