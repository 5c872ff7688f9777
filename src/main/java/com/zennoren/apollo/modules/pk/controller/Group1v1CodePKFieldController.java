/*
 * Keeps the one-versus-one field behavior unchanged and adds only a constructor that passes its
 * arguments up.
 */
package com.zennoren.apollo.modules.pk.controller;

import android.content.Context;
import android.view.ViewGroup;

public class Group1v1CodePKFieldController extends Group1v1PKFieldController{

	public Group1v1CodePKFieldController(Context context, ViewGroup root) {
		super(context, root);
	}
}
