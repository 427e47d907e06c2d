/*
 * Connects a call screen layout to a view model (vm) and a landscape flag (isLand), keeping the
 * views in step with the model's observable fields. setVm, setIsLand and changes to any watched
 * observable each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, re-reads only the vm values whose bits are set, re-registers
 * their observers, and applies visibility, activated state, text and margins. Clicks on six views
 * go through listener objects that carry source ids 1 to 6 back to _internalCallbackOnClick, which
 * forwards each click to whatever vm is current at that moment.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Implementing the click Listener interface lets each wrapped OnClickListener call back into
 * _internalCallbackOnClick with the source id it was created with.
 */
public class ActivityLawyerFaceCallGrabbingBindingImpl extends ActivityLawyerFaceCallGrabbingBinding implements com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id and placed at slots 15
        // to 22 of the bindings array; slots 0 to 14 hold the views that have bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 15);
        sViewsWithIds.put(R.id.tv_time, 16);
        sViewsWithIds.put(R.id.img_hangup_start, 17);
        sViewsWithIds.put(R.id.tv_hangup_start, 18);
        sViewsWithIds.put(R.id.img_hangup, 19);
        sViewsWithIds.put(R.id.tv_hangup, 20);
        sViewsWithIds.put(R.id.video_header, 21);
        sViewsWithIds.put(R.id.tv_lawyer_desc, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The LinearLayout at slot 1, whose margin follows isLand in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the inflated tree into an array of 23 slots, one more than the highest
     * slot index 22 used here.
     */
    public ActivityLawyerFaceCallGrabbingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLawyerFaceCallGrabbingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed as the local field count matches the twelve observable slots 0 to 11 used
        // by updateRegistration and onFieldChange; the array entries are cast in the order the
        // parent constructor declares its view fields.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            );
        // Clearing the tags on the bound views after mapping leaves them untagged once the binding
        // owns them.
        this.cameraSwitch.setTag(null);
        this.imgCamera.setTag(null);
        this.imgHandsfree.setTag(null);
        this.imgMute.setTag(null);
        this.llCamera.setTag(null);
        this.llHandsfree.setTag(null);
        this.llHangup.setTag(null);
        this.llHangupStart.setTag(null);
        this.llMute.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCamera.setTag(null);
        this.tvHandsfree.setTag(null);
        this.tvLawyerName.setTag(null);
        this.tvMute.setTag(null);
        // setRootTag attaches this binding to the root view so it can later be found from that
        // view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 3);
        // The source ids given here must match the case labels in _internalCallbackOnClick, or a
        // click would reach the wrong vm method or none.
        mCallback12 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 2);
        // The first full pass is requested here, so all views are filled and the click listeners
        // installed before the screen is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x4000 (flag 14) rather than OR-ing works because every read mask in
        // executeBindings, such as 0x5001 and 0x6000, contains 0x4000, so this single bit
        // recomputes every value; it is also the only bit that installs the click listeners.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than vm or isLand so the caller knows the variable does
        // not belong to this layout; a value of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel) variable);
        }
        else if (BR.isLand == variableId) {
            setIsLand((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel Vm) {
        // Flag 12 (0x1000) is part of every vm mask, so replacing the vm re-reads all twelve
        // observables and bar height and moves every registration to the new model's fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setIsLand(@Nullable java.lang.Boolean IsLand) {
        // Flag 13 (0x2000) is only in the 0x6000 mask, so changing isLand reruns just the margin
        // step.
        this.mIsLand = IsLand;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.isLand);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that updateRegistration used for the observable; slots 0
        // to 11 map one to one onto the handlers below, and any other id returns false so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsHandsFree((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsCamera((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmCameraText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmHangup((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmSpeaker((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmMicrophone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmMuteText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmHangupCenter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmHandsFreeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmIsMuteMic((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmCamera((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmCameraReverse((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 1 << slot only when the whole observable reports a change (BR._all), which is what
     * ObservableBoolean and ObservableField send on set; returning true is what makes the base
     * class schedule a rebind, while any other field id is ignored.
     */
    private boolean onChangeVmIsHandsFree(androidx.databinding.ObservableBoolean VmIsHandsFree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCamera(androidx.databinding.ObservableBoolean VmIsCamera, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCameraText(androidx.databinding.ObservableField<java.lang.String> VmCameraText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHangup(androidx.databinding.ObservableBoolean VmHangup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSpeaker(androidx.databinding.ObservableBoolean VmSpeaker, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMicrophone(androidx.databinding.ObservableBoolean VmMicrophone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMuteText(androidx.databinding.ObservableField<java.lang.String> VmMuteText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHangupCenter(androidx.databinding.ObservableBoolean VmHangupCenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHandsFreeText(androidx.databinding.ObservableField<java.lang.String> VmHandsFreeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMuteMic(androidx.databinding.ObservableBoolean VmIsMuteMic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCamera(androidx.databinding.ObservableBoolean VmCamera, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, the last of the twelve single-observable bits; together with flags 12
     * and 14 they make up the 0x5fff mask tested in executeBindings.
     */
    private boolean onChangeVmCameraReverse(androidx.databinding.ObservableBoolean VmCameraReverse, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so the whole pass works from one consistent vm
        // and isLand.
        com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
        java.lang.Boolean isLand = mIsLand;
        // When vm is null every observable stays null, so the booleans read false, every
        // visibility becomes GONE, texts become null and the bar height is 0.
        java.lang.String vmCameraTextGet = null;
        boolean vmIsCameraGet = false;
        boolean vmIsMuteMicGet = false;
        androidx.databinding.ObservableBoolean vmIsCamera = null;
        boolean vmHangupGet = false;
        androidx.databinding.ObservableBoolean vmCameraReverse = null;
        int vmCameraGetVISIBLE = 0;
        boolean vmSpeakerGet = false;
        java.lang.String vmMuteTextGet = null;
        int isLandInt0Float20Float60 = 0;
        boolean vmIsHandsFreeGet = false;
        androidx.databinding.ObservableField<java.lang.String> vmHandsFreeText = null;
        androidx.databinding.ObservableBoolean vmHangup = null;
        androidx.databinding.ObservableField<java.lang.String> vmCameraText = null;
        androidx.databinding.ObservableBoolean vmCamera = null;
        androidx.databinding.ObservableBoolean vmSpeaker = null;
        androidx.databinding.ObservableBoolean vmHangupCenter = null;
        int vmSpeakerGetVISIBLE = 0;
        androidx.databinding.ObservableBoolean vmIsHandsFree = null;
        androidx.databinding.ObservableField<java.lang.String> vmMuteText = null;
        androidx.databinding.ObservableBoolean vmIsMuteMic = null;
        int vmHangupGetVISIBLE = 0;
        boolean vmHangupCenterGet = false;
        int vmHangupCenterGetVISIBLE = 0;
        boolean vmCameraGet = false;
        boolean vmCameraReverseGet = false;
        int vmCameraReverseGetVISIBLE = 0;
        boolean isLandSafeUnbox = false;
        int vmBarHeightGetValue = 0;
        boolean vmMicrophoneGet = false;
        int vmMicrophoneGetVISIBLE = 0;
        androidx.databinding.ObservableBoolean vmMicrophone = null;
        java.lang.String vmHandsFreeTextGet0 = null;

        // 0x5fff covers flags 0 to 12 plus 14, meaning any vm-side change or a full refresh; an
        // isLand-only change skips this whole block.
        if ((dirtyFlags & 0x5fffL) != 0) {


            // Each block tests its own bit together with 0x5000; for example, a change to
            // isHandsFree alone sets only 0x1, which passes 0x5001 but fails 0x5002 and the
            // others, so just this one value is re-read.
            if (((dirtyFlags & 0x5001L) != 0)) {

                    if (vm != null) {
                        // read vm.isHandsFree
                        vmIsHandsFree = vm.isHandsFree();
                    }
                    // updateRegistration points slot 0 at the current observable, or clears it
                    // when that is null, so only the live vm's field is watched and its changes
                    // come back to onFieldChange with slot 0.
                    updateRegistration(0, vmIsHandsFree);


                    if (vmIsHandsFree != null) {
                        // read vm.isHandsFree.get()
                        vmIsHandsFreeGet = vmIsHandsFree.get();
                    }
            }
            if (((dirtyFlags & 0x5002L) != 0)) {

                    if (vm != null) {
                        // read vm.isCamera
                        vmIsCamera = vm.isCamera();
                    }
                    updateRegistration(1, vmIsCamera);


                    if (vmIsCamera != null) {
                        // read vm.isCamera.get()
                        vmIsCameraGet = vmIsCamera.get();
                    }
            }
            if (((dirtyFlags & 0x5004L) != 0)) {

                    if (vm != null) {
                        // read vm.cameraText
                        vmCameraText = vm.getCameraText();
                    }
                    updateRegistration(2, vmCameraText);


                    if (vmCameraText != null) {
                        // read vm.cameraText.get()
                        vmCameraTextGet = vmCameraText.get();
                    }
            }
            if (((dirtyFlags & 0x5008L) != 0)) {

                    if (vm != null) {
                        // read vm.hangup
                        vmHangup = vm.getHangup();
                    }
                    // Hangup uses slot 3, and its result decides whether the hangup row is VISIBLE
                    // or GONE.
                    updateRegistration(3, vmHangup);


                    if (vmHangup != null) {
                        // read vm.hangup.get()
                        vmHangupGet = vmHangup.get();
                    }
                if((dirtyFlags & 0x5008L) != 0) {
                    if(vmHangupGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read vm.hangup.get() ? View.VISIBLE : View.GONE
                    vmHangupGetVISIBLE = ((vmHangupGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x5010L) != 0)) {

                    if (vm != null) {
                        // read vm.speaker
                        vmSpeaker = vm.getSpeaker();
                    }
                    updateRegistration(4, vmSpeaker);


                    if (vmSpeaker != null) {
                        // read vm.speaker.get()
                        vmSpeakerGet = vmSpeaker.get();
                    }
                if((dirtyFlags & 0x5010L) != 0) {
                    if(vmSpeakerGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read vm.speaker.get() ? View.VISIBLE : View.GONE
                    vmSpeakerGetVISIBLE = ((vmSpeakerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x5020L) != 0)) {

                    if (vm != null) {
                        // read vm.microphone
                        vmMicrophone = vm.getMicrophone();
                    }
                    // The microphone observable drives whether the mute row is shown, while
                    // isMuteMic in slot 9 drives the mute icon.
                    updateRegistration(5, vmMicrophone);


                    if (vmMicrophone != null) {
                        // read vm.microphone.get()
                        vmMicrophoneGet = vmMicrophone.get();
                    }
                if((dirtyFlags & 0x5020L) != 0) {
                    if(vmMicrophoneGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read vm.microphone.get() ? View.VISIBLE : View.GONE
                    vmMicrophoneGetVISIBLE = ((vmMicrophoneGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x5040L) != 0)) {

                    if (vm != null) {
                        // read vm.muteText
                        vmMuteText = vm.getMuteText();
                    }
                    updateRegistration(6, vmMuteText);


                    if (vmMuteText != null) {
                        // read vm.muteText.get()
                        vmMuteTextGet = vmMuteText.get();
                    }
            }
            if (((dirtyFlags & 0x5080L) != 0)) {

                    if (vm != null) {
                        // read vm.hangupCenter
                        vmHangupCenter = vm.getHangupCenter();
                    }
                    updateRegistration(7, vmHangupCenter);


                    if (vmHangupCenter != null) {
                        // read vm.hangupCenter.get()
                        vmHangupCenterGet = vmHangupCenter.get();
                    }
                if((dirtyFlags & 0x5080L) != 0) {
                    if(vmHangupCenterGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read vm.hangupCenter.get() ? View.VISIBLE : View.GONE
                    vmHangupCenterGetVISIBLE = ((vmHangupCenterGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x5100L) != 0)) {

                    if (vm != null) {
                        // read vm.handsFreeText
                        vmHandsFreeText = vm.getHandsFreeText();
                    }
                    updateRegistration(8, vmHandsFreeText);


                    if (vmHandsFreeText != null) {
                        // read vm.handsFreeText.get()
                        vmHandsFreeTextGet0 = vmHandsFreeText.get();
                    }
            }
            if (((dirtyFlags & 0x5200L) != 0)) {

                    if (vm != null) {
                        // read vm.isMuteMic
                        vmIsMuteMic = vm.isMuteMic();
                    }
                    updateRegistration(9, vmIsMuteMic);


                    if (vmIsMuteMic != null) {
                        // read vm.isMuteMic.get()
                        vmIsMuteMicGet = vmIsMuteMic.get();
                    }


                    // read !vm.isMuteMic.get()
                    vmIsMuteMicGet = !vmIsMuteMicGet;
            }
            if (((dirtyFlags & 0x5400L) != 0)) {

                    if (vm != null) {
                        // read vm.camera
                        vmCamera = vm.getCamera();
                    }
                    updateRegistration(10, vmCamera);


                    if (vmCamera != null) {
                        // read vm.camera.get()
                        vmCameraGet = vmCamera.get();
                    }
                if((dirtyFlags & 0x5400L) != 0) {
                    if(vmCameraGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read vm.camera.get() ? View.VISIBLE : View.GONE
                    vmCameraGetVISIBLE = ((vmCameraGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x5800L) != 0)) {

                    if (vm != null) {
                        // read vm.cameraReverse
                        vmCameraReverse = vm.getCameraReverse();
                    }
                    updateRegistration(11, vmCameraReverse);


                    if (vmCameraReverse != null) {
                        // read vm.cameraReverse.get()
                        vmCameraReverseGet = vmCameraReverse.get();
                    }
                if((dirtyFlags & 0x5800L) != 0) {
                    if(vmCameraReverseGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read vm.cameraReverse.get() ? View.VISIBLE : View.GONE
                    vmCameraReverseGetVISIBLE = ((vmCameraReverseGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bar height is read straight from vm without any observable registration, so it is
            // refreshed only when the vm is replaced or on a full pass (mask 0x5000), not when it
            // changes inside the model.
            if (((dirtyFlags & 0x5000L) != 0)) {



                    if (vm != null) {
                        // read vm.barHeight
                        vmBarHeightGetValue = vm.getBarHeight();
                    }
            }
        }

        // safeUnbox turns a null isLand into false, so a null or false flag gives a margin value
        // of 60 and true gives 20; the (int) casts of 20.0f and 60.0f give exactly 20 and 60.
        if (((dirtyFlags & 0x6000L) != 0)) {



                // read ViewDataBinding.safeUnbox(isLand)
                isLandSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isLand);
            if((dirtyFlags & 0x6000L) != 0) {
                if(isLandSafeUnbox) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                // read (ViewDataBinding.safeUnbox(isLand)) ? (int)20.0f : (int)60.0f
                isLandInt0Float20Float60 = (isLandSafeUnbox) ? ((int)20.0f) : ((int)60.0f);
        }
        // batch finished
        if ((dirtyFlags & 0x5800L) != 0) {

            // The camera switch button follows cameraReverse, not camera.
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.cameraSwitch, vmCameraReverseGetVISIBLE);
        }
        // The listeners are installed only on a full pass (0x4000), so setVm does not reinstall
        // them; they still reach a new vm because each click reads mVm at the moment it happens.
        // The interval argument passed is 0 for all six.
        if ((dirtyFlags & 0x4000L) != 0) {

            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.cameraSwitch, mCallback14, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llCamera, mCallback12, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llHandsfree, mCallback11, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llHangup, mCallback13, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llHangupStart, mCallback10, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llMute, mCallback9, 0);
        }
        // imgCamera's activated state follows isCamera, a separate observable from camera, which
        // sets llCamera's visibility below.
        if ((dirtyFlags & 0x5002L) != 0) {

            com.dalrivia.module.ibase.bd.ImageKt.bindSetActivated(this.imgCamera, vmIsCameraGet);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            com.dalrivia.module.ibase.bd.ImageKt.bindSetActivated(this.imgHandsfree, vmIsHandsFreeGet);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            com.dalrivia.module.ibase.bd.ImageKt.bindSetActivated(this.imgMute, vmIsMuteMicGet);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llCamera, vmCameraGetVISIBLE);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            // The hands-free row's visibility follows speaker, while its icon follows isHandsFree.
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llHandsfree, vmSpeakerGetVISIBLE);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llHangup, vmHangupGetVISIBLE);
        }
        // llHangupStart follows hangupCenter, whereas llHangup above follows hangup, so the two
        // hangup rows can be shown independently.
        if ((dirtyFlags & 0x5080L) != 0) {

            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llHangupStart, vmHangupCenterGetVISIBLE);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llMute, vmMicrophoneGetVISIBLE);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // The 20 or 60 from isLand is passed as the fourth margin argument, with the other
            // three set to 0.
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.mboundView1, 0, 0, 0, isLandInt0Float20Float60);
        }
        if ((dirtyFlags & 0x5004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCamera, vmCameraTextGet);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsfree, vmHandsFreeTextGet0);
        }
        if ((dirtyFlags & 0x5000L) != 0) {

            // The vm's bar height is passed as the first margin argument of the lawyer name text,
            // with the other three set to 0.
            com.dalrivia.module.ibase.bd.CommonBD.setBindDefaultMargin(this.tvLawyerName, vmBarHeightGetValue, 0, 0, 0);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMute, vmMuteTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 2 and 5 both call onHangupClick, so the hangup-start and hangup rows act the
        // same; a click while vm is null does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
                // The null check works on the local copy, so a setVm on another thread cannot turn
                // it null between the check and the call.
                if (vm != null) {
                    // Only the mute handler is given the clicked view; the others take no
                    // argument.
                    vm.onMuteLlClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
                if (vm != null) {
                    vm.onHangupClick();
                }
                break;
            }
            case 3: {
                com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
                if (vm != null) {
                    vm.onHandsFreeClick();
                }
                break;
            }
            case 4: {
                com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
                if (vm != null) {
                    vm.onCameraClick();
                }
                break;
            }
            case 5: {
                com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
                if (vm != null) {
                    vm.onHangupClick();
                }
                break;
            }
            case 6: {
                com.tencent.liteav.ui.vm.LawyerFaceVideoGrabbingModel vm = mVm;
                if (vm != null) {
                    vm.onSwitchClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isHandsFree
        flag 1 (0x2L): vm.isCamera
        flag 2 (0x4L): vm.cameraText
        flag 3 (0x8L): vm.hangup
        flag 4 (0x10L): vm.speaker
        flag 5 (0x20L): vm.microphone
        flag 6 (0x40L): vm.muteText
        flag 7 (0x80L): vm.hangupCenter
        flag 8 (0x100L): vm.handsFreeText
        flag 9 (0x200L): vm.isMuteMic
        flag 10 (0x400L): vm.camera
        flag 11 (0x800L): vm.cameraReverse
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): isLand
        flag 14 (0x4000L): null
        flag 15 (0x8000L): vm.microphone.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): vm.microphone.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): vm.cameraReverse.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): vm.cameraReverse.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): vm.camera.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): vm.camera.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): vm.hangup.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): vm.hangup.get() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): isLand ? 20 : 60
        flag 24 (0x1000000L): isLand ? 20 : 60
        flag 25 (0x2000000L): vm.hangupCenter.get() ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): vm.hangupCenter.get() ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): vm.speaker.get() ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): vm.speaker.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
