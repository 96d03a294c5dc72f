package bind;

/**
 * Type the world page's country list dialog (WorldCountryListDialog) is declared with; it
 * declares nothing of its own.
 */
public interface ChatMediaTask {
}
