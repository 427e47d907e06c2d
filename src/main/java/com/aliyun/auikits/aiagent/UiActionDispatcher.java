/*
 * Adapts one object to seven callback interfaces and forwards each call to the owner held in
 * target: IM token supply, dialog clicks, an accessibility command, object construction, list item
 * clicks, custom message clicks and reload. Callbacks with several owners switch on kind, cast
 * target to the type that kind implies and usually call a static helper on that type. The
 * accessibility command, getAccessToken and onReload ignore kind. A target that does not match its
 * kind shows up as a ClassCastException only when the callback fires.
 */
package com.aliyun.auikits.aiagent;

import android.view.View;
import android.widget.ImageView;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aicall.R;
import com.aliyun.auikits.aicall.widget.AIAgentSettingDialog;
import com.aliyun.auikits.aicall.widget.AICallNoticeDialog;
import com.aliyun.auikits.aicall.widget.AICallSettingDialog;
import com.aliyun.im.interaction.ImAuth;
import com.aliyun.im.interaction.ImToken;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.jalriren.company.view.UserIdentityPopup;
import com.jalriren.company.view.signature.JoinerListPopup;
import com.jalriren.company.view.signature.SignatureAreSignPopup;
import com.garrerix.ai.holder.AIMsgCaseHolder;
import com.garrerix.ai.holder.AIMsgContractHolder;
import com.garrerix.ai.holder.AIMsgLawHolder;
import com.garrerix.ai.holder.AIMsgQAHolder;
import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.popup.VideoFilterDialog;
import com.garrerix.popup.VideoFilterPopup;
import com.garrerix.signature.ui.activity.CreateOrFindCpyActivity;
import com.garrerix.signature.ui.activity.MineContractFragment;
import com.garrerix.signature.ui.activity.SignEmpListActivity;
import com.garrerix.signature.ui.activity.SignTaskListActivity;
import com.garrerix.signature.ui.activity.SignatureUserActivity;
import com.garrerix.signature.ui.fragment.BusinessJoinFragment;
import com.garrerix.signature.ui.fragment.ContactListFragment;
import com.garrerix.signature.ui.fragment.EditBusinessAttestationFragment;
import com.garrerix.signature.ui.fragment.OCRBusinessAttestationFragment;
import com.garrerix.signature.ui.fragment.ProofListFragment;
import com.garrerix.signature.ui.fragment.UserJoinFragment;
import com.garrerix.signature.view.SearchKsyPopupWind;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.widget.LoadingLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Forwards callbacks of several listener types to their owner; {@code kind} selects the owner.
 */
public final class UiActionDispatcher
    implements
    ImToken, OnClickListener, AccessibilityViewCommand, ObjectConstructor, RecyclerCommonAdapter.OnItemClickListener, CustomMessagePopup.CustomMessageClick, LoadingLayout.OnReloadListener {
  /**
   * Selector fixed at construction. onClick, construct, onCustomMessageClick and onItemClick each
   * read it with their own numbering, and any value a switch doesn't list takes that switch's
   * default branch.
   */
  public final int kind;
  /**
   * Owner of the callback, and its runtime type must match what kind selects. For example, kind 7
   * needs a UserIdentityPopup, kind 5 in construct needs a Constructor, and any other kind in
   * construct needs a Class.
   */
  public final Object target;

  /**
   * Note the argument order: target comes first, then kind.
   */
  public UiActionDispatcher(Object target, int kind) {
    this.kind  = kind;
    this.target = target;
  }

  // Accessibility action of the drag handle: moves the bottom sheet to its next state.
  @Override
  public boolean a(View view) {
    BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) this.target;
    int ignored = BottomSheetDragHandleView.e;
    // When c is false the action is reported as not handled and the sheet is left unchanged.
    if (!dragHandle.c) {
      return false;
    }
    BottomSheetBehavior<?> bottomSheetBehavior = dragHandle.a;
    boolean fitToContents = bottomSheetBehavior.b;
    int state = bottomSheetBehavior.L;
    // State 4 moves to 6, or to 3 when fitToContents is set. State 3 moves to 6, or to 4 when
    // fitToContents is set. Any other state moves to 3 when the handle's d is set and to 4
    // otherwise; for example, state 4 with fitToContents false gives 6.
    int nextState = 6;
    int fallbackState = 3;
    if (state == 4) {
      if (fitToContents) {
        nextState = fallbackState;
      }
    } else if (state != 3) {
      if (!dragHandle.d) {
        fallbackState = 4;
      }
      nextState = fallbackState;
    } else if (fitToContents) {
      nextState = 4;
    }
    bottomSheetBehavior.c(nextState);
    return true;
  }

  @Override
  public void onClick(DialogPlus dialog, View view) {
    // Kind 1 goes to AIAgentSettingDialog and kind 2 is handled inline. Every other kind falls to
    // AICallSettingDialog.
    switch (this.kind) {
      case 1:
        AIAgentSettingDialog.handleClick((AIAgentSettingDialog) this.target, view);
        break;
      case 2:
          int id = view.getId();
          // Only the confirm and cancel ids act, and a click on any other view is ignored. Confirm
          // stays on the dialog; only cancel reaches target, which for kind 2 must be an
          // AICallNoticeDialog.IActionHandle.
          if (id == R.id.btn_confirm) {
              dialog.b();
          } else if (id == R.id.btn_cancel) {
              ((AICallNoticeDialog.IActionHandle) target).onCancel();
          }
        break;
      default:
        AICallSettingDialog.handleClick((AICallSettingDialog) this.target, view);
        break;
    }
  }

  @Override
  public Object construct() {
    Object source = this.target;
    // No break follows case 5 because each of its paths returns or throws, so control never falls
    // into default.
    switch (this.kind) {
      case 5:
          final Constructor<?> constructor = (Constructor<?>) source;
          try {
              return constructor.newInstance();
          }
          catch (InstantiationException e) {
              throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.b(constructor) + "' with no args", (Throwable) e);
          }
          catch (InvocationTargetException e) {
              // The cause is unwrapped, so the RuntimeException carries the exception thrown
              // inside the constructor itself rather than the InvocationTargetException.
              throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.b(constructor) + "' with no args", (Throwable) e.getCause());
          }
          catch (IllegalAccessException e) {
              ReflectionHelper.RecordHelper recordHelper = ReflectionHelper.a;
              throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
          }
        default: {
            // Any kind other than 5 expects target to be a raw Class. Every exception from the
            // allocation is rewrapped with a message naming that type.
            final Class rawType = (Class) source;
            try {
                return UnsafeAllocator.a.a(rawType);
            }
            catch (Exception e) {
                throw new RuntimeException("Unable to create instance of " + rawType + ". " + "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args " +
                        "constructor may fix this problem.", e);
            }
        }
    }
  }

  /**
   * Ignores kind and hands target back as the token, so target must itself be an ImAuth.
   */
  @Override
  public ImAuth getAccessToken() { return (ImAuth) target; }

  @Override
  public void onCustomMessageClick(View view) {
    // Kinds 16 and 18 have named owners; every other kind is treated as a SignTaskListActivity.
    switch (this.kind) {
      case 16:
        CreateOrFindCpyActivity.handleCustomMessageClick((CreateOrFindCpyActivity) this.target, view);
        break;
      case 18:
        SignEmpListActivity.handleCustomMessageClick((SignEmpListActivity) this.target, view);
        break;
      default:
        SignTaskListActivity.handleCustomMessageClick((SignTaskListActivity) this.target, view);
        break;
    }
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Kinds 8 and 27 use two different classes that share a simple name, as do kind 9 and the
    // default. That is why the later ones are written fully qualified.
    switch (this.kind) {
      case 7: {
        UserIdentityPopup.UserIdentityCLick identityClick = ((UserIdentityPopup) this.target).identityClick;
        // With no listener set, the click is dropped. Otherwise the listener gets the item at
        // position in the popup's adapter data, together with that position.
        if (identityClick != null) {
          identityClick.onIdentityClick((LawUserIdentity) ((UserIdentityPopup) this.target).adapter.getData().get(position), position);
        }
        break;
      }
      case 8: {
        JoinerListPopup.JoinerItemCLick joinerClick = ((JoinerListPopup) this.target).joinerClick;
        // Same as kind 7, but only the joiner is passed, not its position.
        if (joinerClick != null) {
          joinerClick.onJoinerClick((SignatureJoiner) ((JoinerListPopup) this.target).adapter.getData().get(position));
        }
        break;
      }
      case 9: {
        ImageView ivSign = (ImageView) holder.itemView.findViewById(com.jalriren.company.R.id.iv_sign);
        // A missing listener ends the callback before any item is read.
        if (((SignatureAreSignPopup) this.target).signItemClick == null) {
          return;
        }

        // An area whose type equals SignatureType.date is forwarded only when dateSignable is
        // true, while any other type is always forwarded. For example, a date area with
        // dateSignable false is ignored.
        if (((SignatureAreSignPopup) this.target).dateSignable || !SignatureType.date.name().equals(((SignAreLocal) ((SignatureAreSignPopup) this.target).adapter.getData().get(position)).getType())) {
          SignatureAreSignPopup.SignItemCLick signItemClick = ((SignatureAreSignPopup) this.target).signItemClick;
          SignAreLocal signArea = (SignAreLocal) ((SignatureAreSignPopup) this.target).adapter.getData().get(position);
          float x = ivSign.getX();
          float y = ivSign.getY();
          int width = ivSign.getWidth();
          int height = ivSign.getHeight();
          signItemClick.onSignSelected(signArea);
        }
        break;
      }
      case 10:
        // From here on, view, holder and position are passed unchanged to a static helper on the
        // owner's class.
        AIMsgCaseHolder.openLawDetail((AIMsgCaseHolder) this.target, view, holder, position);
        break;
      case 11:
        AIMsgContractHolder.openContractDetail((AIMsgContractHolder) this.target, view, holder, position);
        break;
      case 12:
        AIMsgLawHolder.handleItemClick((AIMsgLawHolder) this.target, view, holder, position);
        break;
      case 13:
        AIMsgQAHolder.handleItemClick((AIMsgQAHolder) this.target, view, holder, position);
        break;
      case 14:
        VideoFilterDialog.onItemClick((VideoFilterDialog) this.target, view, holder, position);
        break;
      case 15:
        VideoFilterPopup.onItemClicked((VideoFilterPopup) this.target, view, holder, position);
        break;
      case 17:
        MineContractFragment.onItemClick((MineContractFragment) this.target, view, holder, position);
        break;
      case 20:
        SignatureUserActivity.handleItemClick((SignatureUserActivity) this.target, view, holder, position);
        break;
      case 21:
        BusinessJoinFragment.handleItemClick((BusinessJoinFragment) this.target, view, holder, position);
        break;
      case 22:
        ContactListFragment.forwardItemClick((ContactListFragment) this.target, view, holder, position);
        break;
      case 23:
        EditBusinessAttestationFragment.onListItemClick((EditBusinessAttestationFragment) this.target, view, holder, position);
        break;
      case 24:
        OCRBusinessAttestationFragment.handleItemClick((OCRBusinessAttestationFragment) this.target, view, holder, position);
        break;
      case 26:
        UserJoinFragment.onContactItemClick((UserJoinFragment) this.target, view, holder, position);
        break;
      case 27:
        com.garrerix.signature.view.JoinerListPopup.onItemClick((com.garrerix.signature.view.JoinerListPopup) this.target, view, holder, position);
        break;
      case 28:
        SearchKsyPopupWind.onItemClick((SearchKsyPopupWind) this.target, view, holder, position);
        break;
      default:
        // Catches every kind without its own case, such as 19 or 25, so any such target must be
        // this popup type.
        com.garrerix.signature.view.SignatureAreSignPopup.handleItemClick((com.garrerix.signature.view.SignatureAreSignPopup) this.target, view, holder, position);
        break;
    }
  }

  @Override
  public void onReload(View view) {
    // Ignores kind, so target is always treated as a ProofListFragment.
    ProofListFragment.onReloadClicked((ProofListFragment) this.target, view);
  }
}
