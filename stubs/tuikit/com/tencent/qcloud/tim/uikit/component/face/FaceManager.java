// Stand-in for com.tencent.qcloud.tim.uikit.component.face.FaceManager (TUIKit): the faces of the configured face groups, and text with "[name]" faces drawn as pictures.
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** filter -> face, loaded from the configured groups on first use. */
    private static Map<String, Emoji> faces;

    static synchronized List<Emoji> getEmojiList() {
        return new ArrayList<>(faces().values());
    }

    public static boolean isFaceChar(String faceChar) {
        return faceChar != null && faces().containsKey(faceChar);
    }

    public static void handlerEmojiText(TextView view, String content, boolean typing) {
        if (content == null) {
            view.setText(null);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        Matcher m = FACE.matcher(content);
        int size = (int) view.getTextSize();
        while (m.find()) {
            Emoji e = faces().get(m.group());
            if (e == null || e.getIcon() == null) continue;
            Bitmap b = Bitmap.createScaledBitmap(e.getIcon(), size, size, true);
            sb.setSpan(new ImageSpan(view.getContext(), b), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int selection = view instanceof EditText ? ((EditText) view).getSelectionStart() : -1;
        view.setText(sb);
        if (typing && view instanceof EditText && selection >= 0 && selection <= sb.length()) {
            ((EditText) view).setSelection(selection);
        }
    }

    private static synchronized Map<String, Emoji> faces() {
        if (faces != null) return faces;
        faces = new LinkedHashMap<>();
        Context context = TUIKit.getAppContext();
        for (CustomFaceGroup group : TUIKitConfigs.getConfigs().getCustomFaceConfig().getFaceGroups()) {
            for (CustomFace face : group.getFaces()) {
                String filter = "[" + face.getFaceName() + "]";
                faces.put(filter, new Emoji(filter, context == null ? null : asset(context, face.getAssetPath())));
            }
        }
        return faces;
    }

    private static Bitmap asset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
