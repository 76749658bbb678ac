/*
 * Immutable holder tying a URL to its Handler2 and a name.
 */
package unnamed;

import java.net.URL;

public final class ResourceRef {
  public final URL url;
  public final Handler2 handler;
  public final String name;

  public ResourceRef(URL url, Handler2 handler, String name) {
    this.url = url;
    this.handler = handler;
    this.name = name;
  }
}
