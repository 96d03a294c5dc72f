package app.whisper.chat;

/**
 * A page of the whisper (private chat) panel that sits under the panel's header; the panel holds
 * its pages by this type.
 */
public interface WhisperHeaderView {

    /** The header's presenter (a WhisperHeaderPresenter) hands itself to the page. */
    void setPresenter(Object presenter);
}
