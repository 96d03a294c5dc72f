/*
 * wNAF precomputation record; width and size start at -1, arrays and twiceP null.
 */
package crypto.ec;

public class WnafPreCompInfo implements PreCompInfo {
    public int width = -1;
    public CurvePoint[] preComp = null;
    public CurvePoint[] preCompNeg = null;
    public CurvePoint twiceP = null;
    public int size = -1;

}
