/*
 * Binds the address-edit fragment's views from a source by resource id, and clears them again.
 * inject looks up each id with findRequiredView, casts the result to the field's widget type and
 * stores it on the target. The three clickable views (tvRight, ibPhoneBook, llChooseAddress) also
 * get a listener that forwards to the target's single onClick, which tells them apart by id. reset
 * nulls each of the twelve fields that inject set.
 */
package com.peltafen.manager.order.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class AddressUpdateFragment$$ViewInjector
{
	/**
	 * The description string passed with each id names the field, and also the method where a
	 * click is bound, so a failed lookup can be traced to its field. Each cast assumes the layout
	 * declares that widget type under that id.
	 */
	public static void inject(ButterKnife.Finder finder,final AddressUpdateFragment target,Object source )
	{
		View view;
		//field.back
		view = finder.findRequiredView(source,R.id.back,"field 'back'");
		target.back = (ImageView)view;
		//field.tvTitle
		view = finder.findRequiredView(source,R.id.tv_title,"field 'tvTitle'");
		target.tvTitle = (TextView)view;
		//field.ivCart
		view = finder.findRequiredView(source,R.id.iv_cart,"field 'ivCart'");
		target.ivCart = (ImageButton)view;
		//field.tvRight;
		view = finder.findRequiredView(source,R.id.tv_right,"field 'tvRight' and method 'onClick'");
		target.tvRight = (TextView)view;
		// target is declared final so this anonymous listener can capture it. The clicked view is
		// passed on unchanged, and the same forwarding is repeated for the other two clickable
		// views.
		view.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View p0)
			{
				target.onClick(p0);
			}
		});
		//field.etName
		view = finder.findRequiredView(source,R.id.et_name,"field 'etName'");
		target.etName = (EditText)view;
		//field.etPhone
		view = finder.findRequiredView(source,R.id.et_phone,"field 'etPhone'");
		target.etPhone = (EditText)view;
		//field.ibPhoneBook;
		view = finder.findRequiredView(source,R.id.ib_phone_book,"field 'ibPhoneBook' and method 'onClick'");
		target.ibPhoneBook = (ImageButton)view;
		view.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View p0)
			{
				target.onClick(p0);
			}
		});
		//field.tvAddress
		view = finder.findRequiredView(source,R.id.tv_address,"field 'tvAddress'");
		target.tvAddress = (TextView)view;
		//field.llChooseAddress;
		view = finder.findRequiredView(source,R.id.ll_choose_address,"field 'llChooseAddress' and method 'onClick'");
		target.llChooseAddress = (LinearLayout)view;
		view.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View p0)
			{
				target.onClick(p0);
			}
		});
		//field.ll_default
		view = finder.findRequiredView(source,R.id.ll_default,"field 'll_default'");
		target.ll_default = (LinearLayout)view;
		//field.etAddreesDetail
		view = finder.findRequiredView(source,R.id.et_addrees_detail,"field 'etAddreesDetail'");
		target.etAddreesDetail = (EditText)view;
		//field.checkbox
		view = finder.findRequiredView(source,R.id.checkbox,"field 'checkbox'");
		target.checkbox = (CheckBox)view;
	}
	/**
	 * Only the fragment's references are dropped; the click listeners set in inject stay on the
	 * views themselves.
	 */
	public static void reset(AddressUpdateFragment target)
	{
		target.back = null;
		target.tvTitle = null;
		target.ivCart = null;
		target.tvRight = null;
		target.etName = null;
		target.etPhone = null;
		target.ibPhoneBook = null;
		target.tvAddress = null;
		target.llChooseAddress = null;
		target.ll_default = null;
		target.etAddreesDetail = null;
		target.checkbox = null;
	}
}
