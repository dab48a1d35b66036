/*
 * Hosts the guide: onCreate inflates the layout, keeps the tip view and adds LiveColumnFragment
 * into guide_content. As a TipCallBack, changeTipsLive writes the given id into the tip, where the
 * tests see channel and column ids arrive.
 */
package cn.com.gartarex.ipfox;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.com.gartarex.common.utils.callback.TipCallBack;
import cn.com.gartarex.ipfox.fragment.LiveColumnFragment;

/**
 * Launcher: shows the live channel guide, with a one-line tip above it.
 */
public class GuideActivity extends FragmentActivity implements TipCallBack {
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        tip = (TextView) findViewById(R.id.tip);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second guide.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.guide_content, new LiveColumnFragment()).commit();
        }
    }

    @Override
    public void changeTipsLive(String id) {
        tip.setText(id);
    }
}
