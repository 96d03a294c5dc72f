/*
 * Holds one weapon option's id, image, coin cost, extra and damage.
 */
package app.listener2

class Weapon {
    var id: String? = null
    var imageUrl: String? = null
    var coinCost: Long? = null
    var extra: Long = 0
    var damage: Long = 0

}
