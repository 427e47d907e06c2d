/*
 * Passes a confirm click from a custom message popup to one of three screens, chosen by kind. Kind
 * 0 starts automatic signing of the stored list on a signature document screen. Kind 1 stores an
 * identity on a company screen and, if it is not null, opens a verification route. Any other kind
 * asks a signing-center fragment to remind a signer. Each kind casts target and parameter to its
 * own types, so the constructor must get a matching pair.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.io.Serializable;
import java.util.ArrayList;

public final class DialogClickListener implements CustomMessagePopup.CustomMessageClick {
    public final int kind;
    public final Serializable parameter;
    public final Object target;

    public DialogClickListener(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.parameter = serializable;
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public final void onCustomMessageClick(View view) {
        switch (kind) {
            case 0: {
                SignatureDocActivity activity=(SignatureDocActivity)target;
                // The end of the automatic signing is reported to a SignCompleteLoadingListener
                // built around the same activity.
                activity.sealPage.autoSignAll((ArrayList) this.parameter,new SignCompleteLoadingListener(activity));
                return;
            }
            case 1: {
                final MineCpyMaActivity activity=(MineCpyMaActivity)target;
                // The identity is stored on the activity before the null check, so a null
                // parameter still clears any earlier one.
                activity.currentIdentity = (LawUserIdentity) this.parameter;
                LawUserIdentity lawUserIdentity = activity.currentIdentity;
                if (lawUserIdentity != null) {
                    // Source "1" opens company verification, and any other source, null included,
                    // opens personal verification. Both routes pass the identity id as userId and
                    // use request code 1001.
                    if (!"1".equals(lawUserIdentity.getSource())) {
                        JumpUtil.Companion companion = JumpUtil.Companion;
                        BundleBuilder bundleBuilder = new BundleBuilder();
                        companion.jumpTo(activity, "/module_company/verifyPerson", bundleBuilder.putString("userId", lawUserIdentity.getId()).create(), 1001);
                        return;
                    }
                    JumpUtil.Companion companion2 = JumpUtil.Companion;
                    BundleBuilder bundleBuilder2 = new BundleBuilder();
                    companion2.jumpTo(activity, "/module_company/verifyCpy", bundleBuilder2.putString("userId", lawUserIdentity.getId()).create(), 1001);
                    return;
                }
                return;
            }
            // Every kind other than 0 and 1 lands here, so the target must then be a
            // SigningCenterListFragment and the parameter a String.
            default:
                ((SigningCenterListFragment) target).remindSigner((String) this.parameter);
        }
    }
}
