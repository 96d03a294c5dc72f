package cpuopt;

/**
 * Whether screens may ask for the CPU to be boosted for smooth scrolling; the host's live turns it
 * off so the encoder keeps the CPU.
 */
public class CpuBoost {
    public static boolean enabled = true;
}
