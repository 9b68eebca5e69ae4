package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Message;

import com.sina.weibo.sdk.e.f;

/**
 * Runs the reader with the stored timestamp and passes the resulting string to weiboHandler.
 */
class UserLoginFragment$SinaAuthListener$1
  implements Runnable
{
  final UserLoginFragment.SinaAuthListener listener;
  private final f shareReader;
  private final long timestamp;

  UserLoginFragment$SinaAuthListener$1(UserLoginFragment.SinaAuthListener listener, f reader, long time)
  {
    this.listener = listener;
    this.shareReader = reader;
    this.timestamp = time;
  }

  @Override
  public void run()
  {
    String result = this.shareReader.a(this.timestamp);
    // The message is handled on weiboHandler's looper, whatever thread runs this. It arrives as
    // what 0 with the string in obj.
    Message message = this.listener.loginFragment.weiboHandler.obtainMessage();
    message.what = 0;
    message.obj = result;
    this.listener.loginFragment.weiboHandler.sendMessage(message);
  }
}
