/*
 * Runs a status saver screen with two tabs, Image and Video, whose pages come from Adapt_Pager.
 * onCreate sets the title, makes the drawer icon close the screen, and builds the pager at once
 * through onAllPermissionGranted without asking for any permission. For request code 1,
 * onRequestPermissionsResult builds the pager again when every permission is granted, or shows a
 * toast and finishes when any is denied.
 */
package video.kwai.zili;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import video.kwai.zili.Adapter.Adapt_Pager;
import video.kwai.zili.Utils.PermissionUtils;

public class Act_StatusSaver extends AppCompatActivity implements PermissionUtils.Callback {
    /**
     * Set to false in onPause and to true in onResume. Nothing in this file reads it.
     */
    boolean isActivityIsVisible = true;// keeping a check on activity is visible or not
    ImageView iv_drawer;
    TabLayout tabLayout;

    @Override
    public void onPause() {
        super.onPause();
        isActivityIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityIsVisible = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statussaver);
        iv_drawer = findViewById(R.id.iv_drawer);
        iv_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Snack Status Saver");

        // Builds the tabs straight away, with no permission check beforehand.
        onAllPermissionGranted();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. Any entry not granted counts as a denial. An empty result
        // array leaves allGranted at 1 and is treated as all granted.
        if (requestCode == 1) {
            // For example, results of GRANTED and then DENIED fail at index 1, which sets
            // allGranted to 0 and leads to onPermissionDenial.
            int length = grantResults.length;
            int index = 0;
            int allGranted = 1;
            while (true) {
                if (index < length) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = 0;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            if (allGranted != 0) {
                onAllPermissionGranted();
            } else {
                onPermissionDenial();
                Log.e("click", "yes");
            }
        }
    }

    public void onAllPermissionGranted() {
        ViewPager viewPager = findViewById(R.id.vpStatuses);
        this.tabLayout = findViewById(R.id.tabs);
        // Each call attaches a new adapter that uses the support fragment manager, and
        // setupWithViewPager creates one tab per page.
        viewPager.setAdapter(new Adapt_Pager(getSupportFragmentManager()));
        this.tabLayout.setupWithViewPager(viewPager);
        setupTab();
    }

    private void setupTab() {
        // Requires the adapter to supply at least two pages, because getTabAt returns null for a
        // tab that does not exist. The label views are inflated without a parent.
        AppCompatTextView imageTabView = (AppCompatTextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        imageTabView.setText("Image");
        this.tabLayout.getTabAt(0).setCustomView(imageTabView);
        AppCompatTextView videoTabView = (AppCompatTextView) LayoutInflater.from(this).inflate(R.layout.tab_textview, null);
        videoTabView.setText("Video");
        this.tabLayout.getTabAt(1).setCustomView(videoTabView);
    }

    public void onPermissionDenial() {
        Toast.makeText(this, R.string.Insufficient_app_permission, Toast.LENGTH_SHORT).show();
        // A denial shows a short toast and closes the screen, so no tabs stay on view.
        finish();
    }
}
