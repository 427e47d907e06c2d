package com.aries.ui.view.tab;

import android.view.View;

class CommonTabLayout$1
  implements View.OnClickListener
{
  /**
   * The view's tag must hold an Integer tab index. A null tag fails on unboxing.
   */
  @Override
  public void onClick(View view)
  {
    ((Integer)view.getTag()).intValue();
    throw null;
  }
}
