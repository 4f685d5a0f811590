// Stand-in for the shortened name of OkHttp's Callback; utils.ApiRequest hands the real one on to it.
package d;

import java.io.IOException;

public interface f {

    void a(e_2 call, ab response);

    void a(e_2 call, IOException e);
}
