// Stand-in for the shortened name of the support library's DialogFragment: a real callback calls its short
// name, whose body calls the real super; other short names hand on to the real member.
package android.support.v4.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class i extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return a(inflater, container, state); }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) { return super.onCreateView(inflater, container, state); }

    @Override
    public void onAttach(Context context) { a(context); }
    public void a(Context context) { super.onAttach(context); }

    @Override
    public void onCreate(Bundle state) { a(state); }
    public void a(Bundle state) { super.onCreate(state); }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu, inflater); }
    public void a(Menu menu, MenuInflater inflater) { super.onCreateOptionsMenu(menu, inflater); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { return a(item); }
    public boolean a(MenuItem item) { return super.onOptionsItemSelected(item); }

    @Override
    public Dialog onCreateDialog(Bundle state) { return c(state); }
    public Dialog c(Bundle state) { return super.onCreateDialog(state); }

    @Override
    public void onStart() { f(); }
    public void f() { super.onStart(); }

    @Override
    public void onStop() { g(); }
    public void g() { super.onStop(); }

    @Override
    public void onResume() { x(); }
    public void x() { super.onResume(); }

    @Override
    public void onPause() { y(); }
    public void y() { super.onPause(); }

    @Override
    public void onDestroy() { z(); }
    public void z() { super.onDestroy(); }

    public void b() { dismiss(); }
    public void e(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public FragmentActivity m() { return getActivity(); }
    public Bundle j() { return getArguments(); }
    public void g(Bundle args) { setArguments(args); }
    public void a(Intent intent) { startActivity(intent); }
}
