package com.ez08.hongmajia.activity;

/**
 * Passes imagePath and the owner thread's localTime to the activity's sendImageUrl when run.
 */
class UploadSuccessRunnable implements Runnable {
	final KefuImageUploadThread owner;
	final String imagePath;
	
	UploadSuccessRunnable(KefuImageUploadThread owner, String imagePath){
		this.owner = owner;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		owner.activity.sendImageUrl(owner.localTime, imagePath);
	}
}
