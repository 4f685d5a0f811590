// Stand-in for the shortened name of OkHttp's Response.
package d;

import okhttp3.Response;

public class ab {

    private final Response response;

    public ab(Response response) { this.response = response; }

    public boolean c() { return response.isSuccessful(); }
    public ac f() { return new ac(response.body()); }
}
