/*
 * Takes the file path and the title from the launching intent, shows the title, attaches a
 * MediaController for pause and seeking, and starts playback at once.
 */
package video.kwai.zili;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one downloaded file, named by the "video" extra, under the "title" extra.
 */
public class Act_FullScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getIntent().getStringExtra("title"));

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The extra is treated as a plain file path, not as a URI.
        videoView.setVideoPath(getIntent().getStringExtra("video"));
        videoView.start();
    }
}
