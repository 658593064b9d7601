/*
 * Wires the two answer buttons, then binds the grid to the shared apps list through the adapter
 * before loadApps is called, because the request's callback notifies that adapter. loadApps puts a
 * GET on the application's single Volley queue. Volley delivers the answer on the main thread, so
 * the list can be filled and the grid refreshed directly there. The grid's click listener reads
 * the same list by position, so an entry's grid position is always its index in apps.
 */
package video.kwai.zili;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.kwai.zili.Ads.Adapt_adItem;
import video.kwai.zili.Ads.GetterSetter;

/**
 * Asks whether to leave the app: yes closes every screen of the app, no returns to the one below.
 * Below the question it lists more apps from the same answer the launch screen's promoted entry
 * comes from; a tap opens that app's store page.
 */
public class Act_Exit extends AppCompatActivity {

    /**
     * Filled only by loadApps's response and read by both the adapter and the tap handler, so rows
     * and tapped entries stay index-aligned.
     */
    private final ArrayList<GetterSetter> apps = new ArrayList<>();
    private Adapt_adItem adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen together with the screens beneath it in the task, which
                // ends the app's visible stack.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen closes, so the screen that opened it shows again.
                finish();
            }
        });

        GridView gridApps = findViewById(R.id.grid_apps);
        adapter = new Adapt_adItem(apps, this);
        gridApps.setAdapter(adapter);
        gridApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).getappUrl())));
            }
        });

        // The category sent to the server is read from the adAc string resource.
        loadApps(getString(R.string.adAc));
    }

    private void loadApps(String cat) {
        // The path is appended with no separator, so moreapplink must end with a slash.
        String url = getString(R.string.moreapplink) + "api/video_subcategory.php?category=" + cat;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The flag is compared as the string "1"; any other value takes the message
                    // branch.
                    if (Objects.equals(obj.getString("success"), "1")) {
                        JSONArray arr = obj.getJSONArray("video");
                        // A malformed entry throws out of the loop, which skips
                        // notifyDataSetChanged even though earlier entries were already added.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json = arr.getJSONObject(i);
                            GetterSetter app = new GetterSetter();
                            app.setappIcon(json.getString("subcategory_icon"));
                            app.setappName(json.getString("subcategory"));
                            app.setappUrl(json.getString("vid_url"));
                            apps.add(app);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the "video" field carries a message text, which is shown
                        // instead of entries.
                        Toast.makeText(Act_Exit.this, obj.getString("video"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so the grid stays empty.
                Log.e("Act_Exit", "More apps not loaded: " + error);
            }
        });
        ApplicationClass.getInstance().addToRequestQueue(request);
    }
}
