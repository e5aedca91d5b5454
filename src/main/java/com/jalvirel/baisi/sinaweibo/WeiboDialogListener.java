/*
 * Callback contract for a dialog's outcome: success delivers a Bundle, while errors and
 * cancellation each get their own method.
 */
package com.jalvirel.baisi.sinaweibo;

import android.os.Bundle;

public interface WeiboDialogListener {

	/**
	 * 当对话框结束显示会执行这个方法
	 */
	public void onComplete(Bundle values);

	/**
	 * 当调用过程中发生错误执行该方法
	 */
	public void onWeiboException(WeiboException e);

	/**
	 * 当对话框发生错误时执行该方法
	 */
	public void onError(DialogError e);

	/**
	 * 当对话框取消时执行该方法
	 */
	public void onCancel();

}
