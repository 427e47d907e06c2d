// Stand-in for the app's com.czt.mp3recorder module (AudioPlayActivity): plays the audio file or URL given as the "audio_path" extra with MediaPlayer, with a play/pause button.
package com.czt.mp3recorder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class AudioPlayActivity extends Activity {
    private MediaPlayer player;
    private Button button;
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("audio_path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
        name.setGravity(Gravity.CENTER);
        button = new Button(this);
        button.setText("Play");
        button.setEnabled(false);
        root.addView(name);
        root.addView(button);
        setContentView(root);
        if (path == null || path.isEmpty()) {
            Toast.makeText(this, "No audio", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            button.setEnabled(true);
            mp.start();
            button.setText("Pause");
        });
        player.setOnCompletionListener(mp -> button.setText("Play"));
        player.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, "Cannot play audio (" + what + ")", Toast.LENGTH_SHORT).show();
            button.setEnabled(false);
            return true;
        });
        button.setOnClickListener(v -> {
            if (!prepared) return;
            if (player.isPlaying()) {
                player.pause();
                button.setText("Play");
            } else {
                player.start();
                button.setText("Pause");
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Cannot play audio", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            button.setText("Play");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
