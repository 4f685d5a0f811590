// Stand-in for the shortened name of the support library's AppCompatActivity.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class e_2 extends AppCompatActivity {

    public void a(Toolbar toolbar) { setSupportActionBar(toolbar); }

    public a_2 h() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new a_2(bar);
    }
}
