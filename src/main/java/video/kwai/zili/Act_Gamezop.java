package video.kwai.zili;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The games page in a WebView. Links open inside it, not in a browser.
 */
public class Act_Gamezop extends AppCompatActivity {

    static final String GAMEZOP_URL = "https://games-host.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(GAMEZOP_URL);
    }
}
