package app.guild;

/**
 * The view that lists a guild's broadcasters to pick from; GuildBroadcasterApi loads its pages
 * and search results into it.
 */
public interface BroadcastListView {
}
