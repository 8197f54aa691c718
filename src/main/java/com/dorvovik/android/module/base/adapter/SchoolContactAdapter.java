package com.dorvovik.android.module.base.adapter;

import android.content.Context;

import com.dorvovik.android.bean.user.entity.School;

import java.util.List;

/**
 * 校园电台通讯录：院校名称，与选择院校列表相同
 */
public class SchoolContactAdapter extends SchoolChooseAdapter {

	public SchoolContactAdapter(Context context, List<School> schools) {
		super(context, schools);
	}
}
