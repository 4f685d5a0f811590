// Stand-in for the shortened name of OkHttp's Response, its body read.
package d;

import java.io.IOException;

import okhttp3.Response;

public class ab {

    private final boolean successful;
    private final String body;

    public ab(Response response) throws IOException {
        successful = response.isSuccessful();
        body = response.body().string();
    }

    public boolean c() { return successful; }
    public ac f() { return new ac(body); }
}
