// Stand-in for the shortened name of the support library's ContextCompat.
package android.support.v4.b;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class b_2 {

    public static int c(Context context, int colorRes) { return ContextCompat.getColor(context, colorRes); }
}
