// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment (TUIKit): a fragment that replaces the input's more panel.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.fragment.app.Fragment;

public class BaseInputFragment extends Fragment {
}
