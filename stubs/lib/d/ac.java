// Stand-in for the shortened name of OkHttp's ResponseBody: d() is string().
package d;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

public class ac {

    private final ResponseBody body;

    public ac(ResponseBody body) { this.body = body; }

    public String d() {
        try {
            return body.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
