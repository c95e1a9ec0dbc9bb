/*
 * Declares no properties or methods; instances carry no state.
 */
package com.ixlevel.aiglass.new_ui.ota

class BlePenOtaManager {

}
