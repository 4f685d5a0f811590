// Stand-in for the shortened name of OkHttp's Call: holds the real call.
package d;

import okhttp3.Call;

public class e_2 {

    public Call call;

    public e_2(Call call) { this.call = call; }
}
