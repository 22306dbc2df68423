/*
 * Root screen that hosts four tabs (home, notice, shopping cart and setting) in a TabHost, each
 * running its own child activity through this ActivityGroup. Every tab indicator is inflated from
 * one shared layout and given its own title and icon. A tab-change listener then retitles the
 * window through setTitleByTabChange. Finally, onCreate replaces Base.LocalUser with a
 * context-backed instance that request building reads.
 */
package com.syteza.lahm.merchant.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mClientLocalData;

import home.MainHomeActivity;

import notice.NoticeMainActivity;

import setting.SettingMainActivity;

import shoppingcart.ShoppingCartMainActivity;

public class MainActivity extends ActivityGroup{
	private TabHost tabHost;
	private String aaa;
	@SuppressLint({ "NewApi", "InflateParams", "TrulyRandom" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.root_main);
		// This default title stays until the tab-change listener first fires. The listener is
		// registered only after the tabs are added, so the initial home tab keeps this title.
		setTitle("主页");//设置一个默认的标题
		ActionBar actionBar=getActionBar();
		// The activity theme must provide an action bar, since getActionBar returns null when
		// there is none.
		actionBar.setDisplayShowHomeEnabled(false);
		////////////////////首页tab标题设置 开始///////////////////
		View home_Tab = LayoutInflater.from(MainActivity.this).inflate(R.layout.root_tab_widget, null);
		TextView home_tab_title = (TextView)home_Tab.findViewById(R.id.root_tab_widget_title);
		home_tab_title.setText(R.string.title_home);
		ImageView home_icon = (ImageView)home_Tab.findViewById(R.id.root_tab_widget_icon);
		home_icon.setImageResource(R.drawable.tab_home);
		////////////////////首页tab标题设置 结束///////////////////
		
		////////////////////消息tab标题设置 开始///////////////////
		View notice_Tab = LayoutInflater.from(MainActivity.this).inflate(R.layout.root_tab_widget, null);
		TextView notice_tab_title = (TextView)notice_Tab.findViewById(R.id.root_tab_widget_title);
		notice_tab_title.setText(R.string.title_notice);
		ImageView notice_icon = (ImageView)notice_Tab.findViewById(R.id.root_tab_widget_icon);
		notice_icon.setImageResource(R.drawable.tab_notice);
		////////////////////消息tab标题设置 结束///////////////////
		
		////////////////////购物车tab标题设置 开始///////////////////
		View shoppingcart_Tab = LayoutInflater.from(MainActivity.this).inflate(R.layout.root_tab_widget, null);
		TextView shoppingcart_tab_title = (TextView)shoppingcart_Tab.findViewById(R.id.root_tab_widget_title);
		shoppingcart_tab_title.setText(R.string.title_shoppingcart);
		ImageView shoppingcart_icon = (ImageView)shoppingcart_Tab.findViewById(R.id.root_tab_widget_icon);
		shoppingcart_icon.setImageResource(R.drawable.tab_shoppingcart);
		////////////////////购物车tab标题设置 结束///////////////////
		
		////////////////////设置tab标题设置 开始///////////////////
		View setting_Tab = LayoutInflater.from(MainActivity.this).inflate(R.layout.root_tab_widget, null);
		TextView setting_tab_title = (TextView)setting_Tab.findViewById(R.id.root_tab_widget_title);
		setting_tab_title.setText(R.string.title_setting);
		ImageView setting_icon = (ImageView)setting_Tab.findViewById(R.id.root_tab_widget_icon);
		setting_icon.setImageResource(R.drawable.tab_setting);
		////////////////////设置tab标题设置 结束///////////////////
		
		tabHost = (TabHost)findViewById(R.id.home_tab);
		// This must run before addTab, because Intent tab content is started as child activities
		// through this group's local activity manager.
		tabHost.setup(this.getLocalActivityManager());
		// These tags are the strings setTitleByTabChange compares against. Insertion order fixes
		// the tab indices, so home is index 0 and is shown first.
		tabHost.addTab(tabHost.newTabSpec("home_Tab").setIndicator(home_Tab).setContent(new Intent(this, MainHomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("notice_Tab").setIndicator(notice_Tab).setContent(new Intent(this, NoticeMainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("shoppingcart_Tab").setIndicator(shoppingcart_Tab).setContent(new Intent(this, ShoppingCartMainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("setting_Tab").setIndicator(setting_Tab).setContent(new Intent(this, SettingMainActivity.class)));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabId) {
				setTitleByTabChange(tabId);  // 设置标题
				
			}
		});
		
		// This runs after the tabs are set up, swapping the default LocalUser for one that holds
		// the application context.
		Base.LocalUser = new mClientLocalData(getApplicationContext());
	}
	private void setTitleByTabChange(String tab_id)
	{
		// Maps the tag of the newly selected tab to its title resource. A tag that matches none of
		// the four leaves the title unchanged.
		if(tab_id == "home_Tab")
		{
			setTitle(R.string.title_home);
		}
		if(tab_id == "notice_Tab")
		{
			setTitle(R.string.title_notice);
		}
		if(tab_id == "shoppingcart_Tab"){
			setTitle(R.string.title_shoppingcart);
		}
		if(tab_id == "setting_Tab")
		 {
			setTitle(R.string.title_setting);
		 }
	}
}
