// Stand-in for com.tencent.qcloud.tim.uikit.component.face.FaceFragment (TUIKit): a grid of the faces with a delete key; tells its listener what was picked.
package com.tencent.qcloud.tim.uikit.component.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public class FaceFragment extends Fragment {
    private static final String MODE = "mode";
    private static final int COLUMNS = 7;

    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        void onCustomFaceClick(int position, Emoji emoji);
    }

    public static FaceFragment Instance(int mode) {
        FaceFragment f = new FaceFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        f.setArguments(args);
        return f;
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(COLUMNS);
        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        List<Emoji> emojis = FaceManager.getEmojiList();
        for (int i = 0; i < emojis.size(); i++) {
            final Emoji emoji = emojis.get(i);
            final int position = i;
            View face;
            if (emoji.getIcon() != null) {
                ImageView iv = new ImageView(requireContext());
                iv.setImageBitmap(emoji.getIcon());
                face = iv;
            } else {
                TextView tv = new TextView(requireContext());
                tv.setText(emoji.getFilter());
                face = tv;
            }
            face.setOnClickListener(v -> {
                // The faces here are the configured custom faces.
                if (listener != null) listener.onCustomFaceClick(position, emoji);
            });
            grid.addView(face, new ViewGroup.LayoutParams(cell, cell));
        }
        TextView delete = new TextView(requireContext());
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            if (listener != null) listener.onEmojiDelete();
        });
        grid.addView(delete, new ViewGroup.LayoutParams(cell, cell));
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(grid);
        return scroll;
    }
}
