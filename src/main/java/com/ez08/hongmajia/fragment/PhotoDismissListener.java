/*
 * Dialog button listener that closes the dialog it belongs to on any click.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class PhotoDismissListener implements DialogInterface.OnClickListener {

	final BasePhotoFragment fragment;
	
	PhotoDismissListener(BasePhotoFragment frag){
		
		super();
		
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		arg0.dismiss();
	}

}
