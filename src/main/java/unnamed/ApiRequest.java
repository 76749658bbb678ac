package unnamed;

/** A request a RequestHandler builds message data for; it carries nothing of its own. */
public final class ApiRequest {
}
