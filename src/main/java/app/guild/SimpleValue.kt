/*
 * Holds a string value, empty by default, and a code that starts at -1.
 */
package app.guild

class SimpleValue {
    var value: String = ""
    var code = -1
}
