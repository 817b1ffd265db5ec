package com.mivadex.multifunctio.horoscope.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivadex.multifunctio.horoscope.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    TextView simpleTitle;
    ImageView backWrap;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        simpleTitle = findViewById(R.id.simpleTitle);
        // Same text as the link that was tapped, as AgreementTest passes it.
        simpleTitle.setText(getIntent().getStringExtra("title"));
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        // Loads whatever URL string arrives, including local asset pages.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
