package com.fendezo.ixuanzhuang.view.fragment;

class CommentEditFragmrnt$2
  implements Runnable
{
  final CommentFragment fragment;

  CommentEditFragmrnt$2(CommentFragment paramCommentFragment)
  {
    this.fragment = paramCommentFragment;
  }

  @Override
  public void run()
  {
    this.fragment.resetContainerWeight();
  }
}
