package app.keyspec;

import params.KeyParameters;

/**
 * Adds nothing to KeyParameters; exists as a distinct type.
 */
public class OtherParamsSpec
extends KeyParameters
{}
