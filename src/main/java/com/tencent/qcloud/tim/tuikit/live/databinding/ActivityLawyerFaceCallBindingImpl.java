/*
 * Binds a call screen's layout to a view model and an orientation flag. The public constructor
 * locates 23 views and queues a first full pass. The model setter, the isLand setter and change
 * events from the twelve observable fields the model exposes each OR a bit into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock,
 * rereads only the values whose bits are set, and re-registers the observables. It then pushes
 * visibility, activated state, text and margins into the views, while clicks on six views run
 * through numbered listeners into _internalCallbackOnClick, which forwards each click to the
 * current model when it is non-null.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Implements the click Listener interface so that each numbered OnClickListener built in the
 * constructor calls back into _internalCallbackOnClick with its own source id.
 */
public class ActivityLawyerFaceCallBindingImpl extends ActivityLawyerFaceCallBinding implements com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null for that argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression. Their ids map to slots 15 to 22 of
     * the bindings array, after slots 0 to 14, which hold the views found through binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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
     * Slot 1 of the bindings array has no field in the parent class, but it still gets a value
     * here: its margin follows isLand.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The source id given to each listener, not the field name, decides which model method runs: 1
     * is the mute row, 2 the centre hang-up row, 3 the hands-free row, 4 the camera row, 5 the
     * hang-up row and 6 the camera switch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view and fills a 23-slot array, one slot for each tagged view and
     * one for each id in sViewsWithIds, then hands that array to the private constructor.
     */
    public ActivityLawyerFaceCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLawyerFaceCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 12 is the number of observable field slots, matching the localFieldId cases 0
        // to 11 in onFieldChange. The views the parent class stores as fields follow it, each cast
        // from its own slot.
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
        // Each tagged view has its tag reset to null once it has been located, from cameraSwitch
        // down to tvMute.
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
        // Stores this binding on the root view so that it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 3);
        // This call must come after the listeners are created, because the first executeBindings
        // pass attaches them to the views under the 0x4000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them, which also clears the all-ones
                // start value. Every mask tested in executeBindings includes 0x4000, so the next
                // pass rereads every value and reattaches the click listeners.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones start value. Only executeBindings
        // resets the flags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the vm and isLand ids. Any other id leaves the binding unchanged
        // and returns false, and a value of the wrong type for a known id fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel) variable);
        }
        else if (BR.isLand == variableId) {
            setIsLand((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel Vm) {
        // The field is written before the lock is taken. Bit 0x1000 makes the next pass reread all
        // twelve observables and the bar height from this model and re-register every slot, so the
        // listeners of a replaced model are dropped. With a null model every observable reads as
        // null, so the views get false, null text, GONE and a bar height of 0.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setIsLand(@Nullable Boolean IsLand) {
        // Bit 0x2000 appears only in the 0x6000 masks, so this setter recomputes the margin of
        // mboundView1 and rereads nothing from the model.
        this.mIsLand = IsLand;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.isLand);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passes to updateRegistration, and
        // slot n always maps to dirty bit 1 << n; for example slot 9, isMuteMic, maps to 0x200.
        // Returning true tells the base class that a rebind is needed, and an unknown slot returns
        // false.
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
    private boolean onChangeVmIsHandsFree(androidx.databinding.ObservableBoolean VmIsHandsFree, int fieldId) {
        // Only a whole-object change, BR._all, marks the bit; ObservableBoolean and
        // ObservableField send that id when their value is set. Any other id is ignored and
        // returns false.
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
    /**
     * String observables follow the same rule; bit 0x4 later refreshes the text of tvCamera.
     */
    private boolean onChangeVmCameraText(androidx.databinding.ObservableField<java.lang.String> VmCameraText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 later drives the visibility of llHangup.
     */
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
    /**
     * Bit 0x80 later drives the visibility of llHangupStart, which is separate from the llHangup
     * row.
     */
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
    /**
     * Bit 0x200 later drives the activated state of imgMute, in inverted form.
     */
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
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while the views are being updated sets a fresh bit and schedules another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so the whole pass works with one model and one
        // flag even if a setter runs meanwhile.
        com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;
        java.lang.Boolean isLand = mIsLand;
        androidx.databinding.ObservableBoolean vmIsHandsFree = null;
        androidx.databinding.ObservableBoolean vmIsCamera = null;
        androidx.databinding.ObservableField<java.lang.String> vmCameraText = null;
        androidx.databinding.ObservableBoolean vmHangup = null;
        androidx.databinding.ObservableBoolean vmSpeaker = null;
        androidx.databinding.ObservableBoolean vmMicrophone = null;
        androidx.databinding.ObservableField<java.lang.String> vmMuteText = null;
        androidx.databinding.ObservableBoolean vmHangupCenter = null;
        androidx.databinding.ObservableField<java.lang.String> vmHandsFreeText = null;
        androidx.databinding.ObservableBoolean vmIsMuteMic = null;
        androidx.databinding.ObservableBoolean vmCamera = null;
        androidx.databinding.ObservableBoolean vmCameraReverse = null;
        // These defaults reach a view only when the same mask guarded their computing block. A
        // value that was skipped is therefore never written, even though the int default 0 equals
        // View.VISIBLE.
        boolean vmIsHandsFreeGet = false;
        boolean vmIsCameraGet = false;
        java.lang.String vmCameraTextGet = null;
        boolean vmHangupGet = false;
        int vmHangupGetBooleanVISIBLEVISIBLEGONE = 0;
        boolean vmSpeakerGet = false;
        int vmSpeakerGetBooleanVISIBLEVISIBLEGONE = 0;
        boolean vmMicrophoneGet = false;
        int vmMicrophoneGetBooleanVISIBLEVISIBLEGONE = 0;
        java.lang.String vmMuteTextGet = null;
        boolean vmHangupCenterGet = false;
        int vmHangupCenterGetBooleanVISIBLEVISIBLEGONE = 0;
        java.lang.String vmHandsFreeTextGet = null;
        boolean vmIsMuteMicGet = false;
        boolean vmIsMuteMicGetBooleanTrue = false;
        boolean vmCameraGet = false;
        int vmCameraGetBooleanVISIBLEVISIBLEGONE = 0;
        boolean vmCameraReverseGet = false;
        int vmCameraReverseGetBooleanVISIBLEVISIBLEGONE = 0;
        int vmBarHeight = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLand = false;
        int isLandInt20Int60 = 0;

        // 0x5fff covers every bit except 0x2000, so a change to isLand alone skips all model
        // reads.
        if ((dirtyFlags & 0x5fffL) != 0) {

            // Each block's mask joins its own field bit with the model bit 0x1000 and the
            // full-refresh bit 0x4000. For example, a set on isHandsFree gives flags 0x1; since
            // 0x1 & 0x5001 is non-zero while every other field mask misses it, only this block
            // runs and only imgHandsfree is updated.
            if ((dirtyFlags & 0x5001L) != 0) {
                if (vm != null) {
                    // read vm.isHandsFree
                    vmIsHandsFree = vm.isHandsFree();
                }
                // Runs even when the observable is null, so swapping models unregisters the old
                // observable from slot 0 and starts listening to the new one.
                updateRegistration(0, vmIsHandsFree);

                if (vmIsHandsFree != null) {
                    // read vm.isHandsFree.get()
                    vmIsHandsFreeGet = vmIsHandsFree.get();
                }
            }
            if ((dirtyFlags & 0x5002L) != 0) {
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
            if ((dirtyFlags & 0x5004L) != 0) {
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
            // A true value gives View.VISIBLE. False, a null observable or a null model gives
            // View.GONE, and the five other visibility blocks below follow the same pattern.
            if ((dirtyFlags & 0x5008L) != 0) {
                if (vm != null) {
                    // read vm.hangup
                    vmHangup = vm.getHangup();
                }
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
                vmHangupGetBooleanVISIBLEVISIBLEGONE = ((vmHangupGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5010L) != 0) {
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
                vmSpeakerGetBooleanVISIBLEVISIBLEGONE = ((vmSpeakerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5020L) != 0) {
                if (vm != null) {
                    // read vm.microphone
                    vmMicrophone = vm.getMicrophone();
                }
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
                vmMicrophoneGetBooleanVISIBLEVISIBLEGONE = ((vmMicrophoneGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5040L) != 0) {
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
            if ((dirtyFlags & 0x5080L) != 0) {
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
                vmHangupCenterGetBooleanVISIBLEVISIBLEGONE = ((vmHangupCenterGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5100L) != 0) {
                if (vm != null) {
                    // read vm.handsFreeText
                    vmHandsFreeText = vm.getHandsFreeText();
                }
                updateRegistration(8, vmHandsFreeText);

                if (vmHandsFreeText != null) {
                    // read vm.handsFreeText.get()
                    vmHandsFreeTextGet = vmHandsFreeText.get();
                }
            }
            // The mute icon takes the inverse value. A muted mic, true, gives false, so imgMute is
            // not activated, while a null observable reads as false and gives true.
            if ((dirtyFlags & 0x5200L) != 0) {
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
                vmIsMuteMicGetBooleanTrue = !vmIsMuteMicGet;
            }
            if ((dirtyFlags & 0x5400L) != 0) {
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
                vmCameraGetBooleanVISIBLEVISIBLEGONE = ((vmCameraGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x5800L) != 0) {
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
                vmCameraReverseGetBooleanVISIBLEVISIBLEGONE = ((vmCameraReverseGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // barHeight is a plain value, not an observable. It is reread only when the model is
            // set or on a full refresh, never on a field change.
            if ((dirtyFlags & 0x5000L) != 0) {
                if (vm != null) {
                    // read vm.barHeight
                    vmBarHeight = vm.getBarHeight();
                }
            }
        }
        // safeUnbox maps a null isLand to false, so null and false both give 60, while true gives
        // 20.
        if ((dirtyFlags & 0x6000L) != 0) {

            // read ViewDataBinding.safeUnbox(isLand)
            androidxDatabindingViewDataBindingSafeUnboxIsLand = androidx.databinding.ViewDataBinding.safeUnbox(isLand);
            if((dirtyFlags & 0x6000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsLand) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // read ViewDataBinding.safeUnbox(isLand) ? 20 : 60
            isLandInt20Int60 = ((androidxDatabindingViewDataBindingSafeUnboxIsLand) ? (20) : (60));
        }
        // batch finished
        if ((dirtyFlags & 0x5800L) != 0) {
            // The update phase tests the same masks as the read phase, so each view is touched
            // only when a value it shows was recomputed. Here cameraSwitch visibility follows
            // cameraReverse.
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.cameraSwitch, vmCameraReverseGetBooleanVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Listeners are attached only on a full refresh; setVm does not reattach them, because
            // each listener reads mVm at click time instead.
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.cameraSwitch, mCallback6, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llCamera, mCallback4, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llHandsfree, mCallback3, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llHangup, mCallback5, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llHangupStart, mCallback2, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.llMute, mCallback1, 0);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            // The camera icon's activated state follows isCamera, and the next block sets
            // imgHandsfree from isHandsFree.
            com.dalrivia.module.ibase.bd.ImageKt.bindSetActivated(this.imgCamera, vmIsCameraGet);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            com.dalrivia.module.ibase.bd.ImageKt.bindSetActivated(this.imgHandsfree, vmIsHandsFreeGet);
        }
        if ((dirtyFlags & 0x5200L) != 0) {
            com.dalrivia.module.ibase.bd.ImageKt.bindSetActivated(this.imgMute, vmIsMuteMicGetBooleanTrue);
        }
        if ((dirtyFlags & 0x5400L) != 0) {
            // Row visibility comes from separate observables: llCamera from camera, llHandsfree
            // from speaker, llHangup from hangup, llHangupStart from hangupCenter and llMute from
            // microphone.
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llCamera, vmCameraGetBooleanVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5010L) != 0) {
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llHandsfree, vmSpeakerGetBooleanVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5008L) != 0) {
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llHangup, vmHangupGetBooleanVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5080L) != 0) {
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llHangupStart, vmHangupCenterGetBooleanVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            com.dalrivia.module.ibase.bd.CommonBD.setViewVisible(this.llMute, vmMicrophoneGetBooleanVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // The value computed from isLand, 20 or 60, goes into the fourth margin argument for
            // slot 1's LinearLayout.
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.mboundView1, 0, 0, 0, isLandInt20Int60);
        }
        if ((dirtyFlags & 0x5004L) != 0) {
            // The text is null whenever the model or its cameraText observable is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCamera, vmCameraTextGet);
        }
        if ((dirtyFlags & 0x5100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsfree, vmHandsFreeTextGet);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // The bar height read from the model goes into the first margin argument for
            // tvLawyerName.
            com.dalrivia.module.ibase.bd.CommonBD.setBindDefaultMargin(this.tvLawyerName, vmBarHeight, 0, 0, 0);
        }
        if ((dirtyFlags & 0x5040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMute, vmMuteTextGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;



                // mVm is read into a local once, so the null check and the call see the same model
                // even if setVm runs between them. A click with no model set is dropped.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Only this path forwards the clicked view to the model.
                    vm.onMuteLlClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // The centre hang-up row, source 2, and the hang-up row, source 5, both call
                    // the same onHangupClick.
                    vm.onHangupClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onHandsFreeClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // The camera row calls onCameraClick, while the separate cameraSwitch view,
                    // source 6, calls onSwitchClick.
                    vm.onCameraClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onHangupClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onSwitchClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
