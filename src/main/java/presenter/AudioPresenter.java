package presenter;

/** The type of AudioStorePage's presenter field; the page never assigns it. */
public class AudioPresenter {
}
