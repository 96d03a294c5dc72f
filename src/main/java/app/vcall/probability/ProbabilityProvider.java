/*
 * Gives, for a position id, one probability for showing and one for sending.
 */
package app.vcall.probability;

public interface ProbabilityProvider {
    double probabilityOfShow(int positionId);
    double probabilityOfSend(int positionId);
}
