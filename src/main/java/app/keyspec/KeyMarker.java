/*
 * Declares a KeyMaterial implementation that adds no fields or methods.
 */
package app.keyspec;

import keys.KeyMaterial;

public class KeyMarker
implements KeyMaterial
{}
