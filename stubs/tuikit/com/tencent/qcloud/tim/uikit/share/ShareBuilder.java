// Stand-in for com.tencent.qcloud.tim.uikit.share.ShareBuilder (TUIKit): shares files through the system chooser.
package com.tencent.qcloud.tim.uikit.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ShareBuilder {
    private String chooserTitle;
    private int shareType;
    private final ArrayList<Uri> shareFiles = new ArrayList<>();

    public ShareBuilder setChooserTitle(String chooserTitle) {
        this.chooserTitle = chooserTitle;
        return this;
    }

    public ShareBuilder setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareBuilder setShareFiles(List<Uri> files) {
        shareFiles.clear();
        if (files != null) for (Uri u : files) if (u != null) shareFiles.add(u);
        return this;
    }

    public ShareBuilder build() {
        return this;
    }

    public void share(Activity activity) {
        Intent intent;
        if (shareFiles.size() > 1) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareFiles);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            if (!shareFiles.isEmpty()) intent.putExtra(Intent.EXTRA_STREAM, shareFiles.get(0));
        }
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
