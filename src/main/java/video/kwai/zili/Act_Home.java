package video.kwai.zili;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen reached from the launch screen: opens the video browser, the status saver and the
 * privacy page. Back asks through Act_Exit whether to leave.
 */
public class Act_Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        open(R.id.btn_videos, Act_Main.class);
        open(R.id.btn_status, Act_StatusSaver.class);
        open(R.id.btn_privacy, Act_Privacy.class);
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Act_Home.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Act_Home.this, Act_Exit.class));
    }
}
