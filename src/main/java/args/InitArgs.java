package args;

/** The arguments that a helper is made with; it carries none of its own yet. */
public class InitArgs {
}
