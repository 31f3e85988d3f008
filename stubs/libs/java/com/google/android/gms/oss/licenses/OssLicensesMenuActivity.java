// Stand-in for Play services' open-source licences screen (not served by any registry here): a plain
// screen that lists the libraries the app is built with.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    static final String LIBRARIES = "AndroidX, Material Components, Dagger/Hilt, Gson, Retrofit, OkHttp, "
            + "RxJava, RxAndroid, Timber, Joda-Time, Apache Commons Lang, FastAdapter, Glide, "
            + "Android Beacon Library, AutofitTextView, Firebase";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(LIBRARIES);
        setContentView(text);
    }
}
