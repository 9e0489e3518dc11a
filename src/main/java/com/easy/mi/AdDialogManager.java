/*
 * Keeps one shared dialog for ad views. showDialog creates it on first use, adds the given view at
 * full size and shows it. dismissDialog closes it and clears the field, so the next showDialog
 * builds a new dialog.
 */
package com.easy.mi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdDialogManager {
	public FullscreenDialog dialog = null;
	public static AdDialogManager instance = null;

	public static AdDialogManager getInstance(){
		if (instance == null){
			synchronized (AdDialogManager.class){
				if (instance == null){
					instance = new AdDialogManager();
				}
			}
		}
		return instance;
	}

	public void dismissDialog(Activity activity){
		if (dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}

	public void showDialog(Activity activity, View view){
		if (null == dialog){
			dialog = new FullscreenDialog(activity);
		}
		if (dialog != null && view != null) {
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
