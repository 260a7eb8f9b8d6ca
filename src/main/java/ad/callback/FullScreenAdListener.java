package ad.callback;

/**
 * Full-screen video ads report only the base ad events.
 */
public interface FullScreenAdListener extends AdListener {
}
