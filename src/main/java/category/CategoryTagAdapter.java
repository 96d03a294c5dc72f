package category;

/**
 * The start page's category tag list. The page keeps a field of this type beside its topic tag
 * adapters; nothing fills it yet.
 */
public class CategoryTagAdapter {
}
