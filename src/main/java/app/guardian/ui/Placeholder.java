/*
 * Empty class with no members or behavior.
 */
package app.guardian.ui;

public class Placeholder {}
