package oids;

import ss.n_2;

public class ObjectIds {
  /**
   * Static and final, so built once at class load; nesting order sets the order of the three
   * suffix arguments.
   */
  public static final n_2 cryptoOid = new n_2(new n_2(new n_2(new n_2("1.3.6.1.4.1.3029"), "1"), "5"), "1");
}
