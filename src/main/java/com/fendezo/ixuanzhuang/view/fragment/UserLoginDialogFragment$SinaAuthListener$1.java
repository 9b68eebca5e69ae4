package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Message;

import com.sina.weibo.sdk.e.f;

/**
 * Runs the reader with the stored timestamp and hands the resulting string to the dialog's
 * handler.
 */
class UserLoginDialogFragment$SinaAuthListener$1
  implements Runnable
{
  final UserLoginDialogFragment.SinaAuthListener listener;
  private final f shareReader;
  private final long timestamp;

  UserLoginDialogFragment$SinaAuthListener$1(UserLoginDialogFragment.SinaAuthListener listener, f reader, long time)
  {
    this.listener = listener;
    this.shareReader = reader;
    this.timestamp = time;
  }

  @Override
  public void run()
  {
    String result = this.shareReader.a(this.timestamp);
    // sendMessage delivers on the handler's own looper, so the result is consumed there whichever
    // thread runs this. The handler reads what 0 with the string in obj.
    Message message = this.listener.dialogFragment.handler.obtainMessage();
    message.what = 0;
    message.obj = result;
    this.listener.dialogFragment.handler.sendMessage(message);
  }
}
