package velderex;

/**
 * The activity presenter of a live room, as the velderex callbacks know it.
 */
public interface VeldeRexCallback {
}
