// Stand-in for the shortened name of the support library's ActionBar: wraps the real one.
package android.support.v7.app;

public class a_2 {

    private final ActionBar bar;

    a_2(ActionBar bar) { this.bar = bar; }

    public void a(boolean enabled) { bar.setDisplayHomeAsUpEnabled(enabled); }
    public void b(boolean enabled) { bar.setDisplayShowHomeEnabled(enabled); }
    public void a(int resId) { bar.setHomeAsUpIndicator(resId); }
}
