/*
 * Describes one endpoint call: URL, optional query, numeric code and method, GET or POST (POST by
 * default). Equality and hash use code alone, so two configs with the same code but different URLs
 * are equal.
 */
package app.network.request;

public class RequestConfig {
  public String query;
  public int code;
  public int method = POST;
  public String url;
  static final int GET = 1;
  static final int POST = 2;

  public RequestConfig() {
  }

  public boolean equals(Object obj) {
    return obj instanceof RequestConfig && code == ((RequestConfig) obj).code;
  }

  public int hashCode() {
    return code;
  }

}
