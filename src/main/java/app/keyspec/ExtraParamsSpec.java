/*
 * Declares a KeyParameters subtype that adds no fields or methods.
 */
package app.keyspec;

import params.KeyParameters;

public class ExtraParamsSpec
extends KeyParameters
{}
