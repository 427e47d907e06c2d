package com.aries.ui.view.tab;

class CommonTabLayout$2
  implements Runnable
{
  @Override
  public final void run()
  {
    throw null;
  }
}
