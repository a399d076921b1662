/*
 * Screen that shows a list of free apps through the inherited showFreeApps, with a close button
 * that finishes the activity. Its views are bound by the generated CrosspromoActivity_ViewBinding.
 */
package pl.fenvitix.haloween.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.fenvitix.haloween.R;

public class CrosspromoActivity extends BaseActivity {

    @BindView(R.id.listViewFreeApps)
    ListView listViewFreeApps;

    @BindView(R.id.buttonCloseAds)
    Button buttonCloseAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crosspromo);
        // Binding must come after setContentView because the binding looks the views up in the
        // inflated layout; until it runs, both fields are null.
        ButterKnife.bind(this);

        buttonCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosspromoActivity.this.finish();
            }
        });
        showFreeApps(listViewFreeApps);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
