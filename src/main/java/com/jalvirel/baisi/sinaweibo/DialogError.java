package com.jalvirel.baisi.sinaweibo;

/**
 * An error of the authorization dialog, passed to WeiboDialogListener.onError.
 */
public class DialogError extends Throwable {

}
