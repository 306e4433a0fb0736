/*
 * Wraps one mutable name, set from the constructor argument during init.
 */
package net.taldatec.wet.liverdoctor.activity.headline.bean

class RecordBean(name:String) {
    var name = ""
        get() = field
        set(name) {
            field = name
        }

    init {
        this.name = name
    }
}
