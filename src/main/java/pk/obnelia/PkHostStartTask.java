/*
 * When run, enables the host view's again control and makes its rank panel visible.
 */
package pk.obnelia;

public class PkHostStartTask implements Runnable {
    public final RendaBexView host;

    public PkHostStartTask(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.setAgainEnabled(true);
        this.host.setRankPanelVisible(true);
    }
}
