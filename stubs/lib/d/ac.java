// Stand-in for the shortened name of OkHttp's ResponseBody: d() is string().
package d;

public class ac {

    private final String body;

    ac(String body) { this.body = body; }

    public String d() { return body; }
}
