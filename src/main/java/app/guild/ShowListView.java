package app.guild;

/** The view that shows a guild channel's show slots; BroadcasterPresenter acts for it. */
public interface ShowListView {
}
