/*
 * Empty base type that database entity classes such as TaskList extend.
 */
package com.torrovex.db;

public class DBKeep {
}
