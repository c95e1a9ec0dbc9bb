/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixlevel.aiglass.core.si.net

class VolcanoTranslator
