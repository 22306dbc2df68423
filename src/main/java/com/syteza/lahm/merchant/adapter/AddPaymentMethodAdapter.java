/*
 * Shows bank accounts in an expandable list whose groups are the tag strings. Every group lists
 * the whole accounts list as its children, since getChildrenCount ignores the group. The chosen
 * row is kept in the static childPos and groupPos: setChoicePosition writes them and getChildView
 * reads them, so all instances share one choice. Group rows reuse their views through the TagView
 * tag, while child rows are inflated anew on each call.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mBankAccount;

import java.util.ArrayList;

public class AddPaymentMethodAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> Tags;
	private ArrayList<mBankAccount> accounts;
	/**
	 * Both fields start at 0, so before setChoicePosition is called the first child of the first
	 * group is shown checked.
	 */
	static int childPos;
	static int groupPos;

	public AddPaymentMethodAdapter(ArrayList<String> tags,
			ArrayList<mBankAccount> accounts, Context contex) {
		super();
		this.Tags = tags;
		this.accounts = accounts;
		context = contex;
		inflater = LayoutInflater.from(contex);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so its checkbox starts unchecked and only the
		// chosen position has to be set to checked.
		HolderView h = new HolderView();
		convertView = inflater.inflate(R.layout.add_paymentmethod, null);
		h.bankname = (TextView) convertView
				.findViewById(R.id.AddPayment_bankname);
		h.openingbank = (TextView) convertView
				.findViewById(R.id.AddPayment_openingbank);
		h.accountno = (TextView) convertView
				.findViewById(R.id.AddPayment_accountno);
		h.accounname = (TextView) convertView
				.findViewById(R.id.AddPayment_accounname);
		h.backLayout = (RelativeLayout) convertView
				.findViewById(R.id.AddPayment_Background);
		h.box = (CheckBox) convertView.findViewById(R.id.AddPayment_checkBox);
		if (childPosition == AddPaymentMethodAdapter.childPos
				&& groupPosition == AddPaymentMethodAdapter.groupPos) {
			h.box.setChecked(true);
		}
		// The account is picked by childPosition alone, so the same account appears at that
		// position under every group.
		h.bankname.setText(accounts.get(childPosition).getBankName());
		h.openingbank
				.setText(accounts.get(childPosition).getBankNameOpen());
		h.accountno.setText(accounts.get(childPosition)
				.getBankAccountNumber());
		h.accounname.setText(accounts.get(childPosition).getBankAccountName());
		// Colours cycle every three rows. Position 1 gives 10 % 3 = 1 (yellow), 2 gives 20 % 3 = 2
		// (pink), and 3 gives 30 % 3 = 0 (blue) again.
		switch (childPosition*10%3) {
		case 0:
			h.backLayout.setBackgroundResource(R.color.CookiesBlue);
			break;
		case 1:
			h.backLayout.setBackgroundResource(R.color.CookiesYellow);
			break;
		case 2:
			h.backLayout.setBackgroundResource(R.color.pink);
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.accounts.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return this.Tags.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TagView t;
		if (convertView == null) {
			t = new TagView();
			convertView = inflater.inflate(R.layout.add_payment_title, null);
			t.tags = (TextView) convertView
					.findViewById(R.id.AddPayMent_Title_Text);
			convertView.setTag(t);
		} else {
			t = (TagView) convertView.getTag();
		}
		t.tags.setText(Tags.get(groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Stores the chosen row in the static fields that getChildView compares against. The values
	 * are not checked against the group or child counts.
	 */
	public void setChoicePosition(int childPos, int groupPos) {
		AddPaymentMethodAdapter.childPos = childPos;
		AddPaymentMethodAdapter.groupPos = groupPos;
	}

	private class HolderView {
		TextView bankname, openingbank, accounname, accountno;
		RelativeLayout backLayout;
		CheckBox box;
	}

	private class TagView {
		TextView tags;
	}
}
